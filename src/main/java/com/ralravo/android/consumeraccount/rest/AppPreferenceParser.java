/*
 * Turns one application-preference JSON object into an ApplicationPreference, copying each field
 * only when its key is present. It records favourite application ids in the shared
 * ConsumerAccountContext collection and saves the preference to the local database before
 * returning it.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ApplicationPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPreferenceParser implements IJsonObjectParser<ApplicationPreference> {

    @Override
    public ApplicationPreference parse(Object parent, JSONObject jsonObj)
            throws JSONException {
        ApplicationPreference pref = new ApplicationPreference();
        try {
            if (jsonObj.has("id")) {
                pref.setId(jsonObj.getLong("id"));
            }
            if (jsonObj.has("businessId")) {
                pref.setBusinessId(jsonObj.getLong("businessId"));
            }
            if (jsonObj.has("applicationId")) {
                pref.setApplicationId(jsonObj.getLong("applicationId"));
            }
            if (jsonObj.has("hasMarkedFavourite")) {
                pref.setHasMarkedFavourite(jsonObj.getBoolean("hasMarkedFavourite"));
                // getString throws JSONException when applicationId is missing; the catch absorbs
                // it, and hasPushSubscribed is then skipped. When the id is present it is added as
                // decimal text, so 17 gives "17".
                if (jsonObj.getBoolean("hasMarkedFavourite") && jsonObj.getString("applicationId")!=null) {
                    ConsumerAccountContext.getInstance().getFavAppIds().add(String.valueOf(jsonObj.getLong("applicationId")));
                }
            }
            if (jsonObj.has("hasPushSubscribed")) {
                pref.setHasPushSubscribed(jsonObj.getBoolean("hasPushSubscribed"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a caught JSONException, so a partly filled preference is still written;
        // insertOrReplace overwrites a row with the same key.
        DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao().insertOrReplace(pref);
        return pref;
    }

}
