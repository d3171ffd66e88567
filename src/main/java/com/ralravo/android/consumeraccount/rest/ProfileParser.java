/*
 * Builds a Profile whose only filled part is the contact, which goes to a new ContactParser when
 * its key is present. A contact value that is not an object is caught, and the profile is returned
 * without a contact.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.domainmodel.Profile;
import com.ralravo.android.core.json.IJsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileParser implements IJsonObjectParser<Profile> {

    @Override
    public Profile parse(Object parent, JSONObject jsonObj) {
        Profile profile = new Profile();

        try {

            if (jsonObj.has("contact")) {
                profile.setContact(new ContactParser().parse(null, jsonObj.getJSONObject("contact")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return profile;
    }
}
