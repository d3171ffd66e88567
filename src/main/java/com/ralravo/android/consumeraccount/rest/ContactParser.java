/*
 * Builds a Contact from a JSON object by walking its keys and copying the name, email, phone,
 * empty-flag and timestamp fields it recognises. Names match case-insensitively, and null-valued
 * or unknown keys are ignored.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.domainmodel.Contact;
import com.ralravo.android.core.json.IJsonObjectParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactParser implements IJsonObjectParser<Contact> {

    @Override
    public Contact parse(Object parent, JSONObject jsonObj) {
        Contact contact = new Contact();

        try {
            Iterator<String> keys = jsonObj.keys();

            while (keys.hasNext()) {
                String key = keys.next();

                // isNull is true both for a missing key and for a JSON null, so an explicit null
                // leaves the contact field at its default.
                if (!jsonObj.isNull(key) ) {

                    if (key.equalsIgnoreCase("firstName")) {
                        contact.setFirstName(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("lastName")) {
                        contact.setLastName(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("fullName")) {
                        contact.setFullName(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("emailAddress")) {
                        contact.setEmailAddress(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("empty")) {
                        // A value that getBoolean cannot read as a boolean throws JSONException,
                        // which ends the loop; keys not yet visited stay unset, and their order is
                        // not fixed.
                        contact.setEmpty(jsonObj.getBoolean(key));
                    } else if (key.equalsIgnoreCase("phoneNumber")) {
                        contact.setPhoneNumber(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("createdOn")) {
                        contact.setCreatedOn(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("updatedOn")) {
                        contact.setUpdatedOn(jsonObj.getString(key));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return contact;
    }

}
