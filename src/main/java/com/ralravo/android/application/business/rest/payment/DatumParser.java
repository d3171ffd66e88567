/*
 * Builds a Datum from one JSON object by walking its keys and copying each recognised one into the
 * matching setter. Keys are matched without regard to case, and unknown keys or keys holding JSON
 * null are skipped, so those Datum fields keep their defaults. PaymentOptionsResponseParser
 * applies it to each element of a "data" array.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.consumeraccount.domainmodel.Datum;
import com.ralravo.android.core.json.IJsonObjectParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DatumParser implements IJsonObjectParser<Datum> {

    @Override
    public Datum parse(Object parent, JSONObject jsonObj) throws JSONException {

        Datum mData = new Datum();
        Iterator<String> keys;
        try {
            keys = jsonObj.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                if (!jsonObj.isNull(key)) {

                    if (key.equalsIgnoreCase("id")) {
                        // The id is read as a number and stored as text, so 42 becomes "42"; a
                        // non-numeric value throws JSONException, which the catch below prints,
                        // ending the loop and returning the Datum filled so far.
                        mData.setId(String.valueOf(jsonObj.getLong(key)));
                    } else if (key.equalsIgnoreCase("paymentType")) {
                        // Both "paymentType" and "paymentKey" write paymentKey, so when both are
                        // present the one iterated last decides the stored value.
                        mData.setPaymentKey(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("name")) {
                        mData.setName(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("description")) {
                        mData.setDescription(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("paymentKey")) {
                        mData.setPaymentKey(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("imageUri")) {
                        mData.setImageUri(jsonObj.getString(key));
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mData;
    }

}
