/*
 * Builds a fresh ApplicationPreference from JSON, copying each field present, and stores it with
 * insertOrReplace. A row with the same key is therefore overwritten, not merged. A preference
 * marked favourite also adds its application id to the consumer's favourite id collection.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ApplicationPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPreferenceParser implements IJsonObjectParser<ApplicationPreference>{
	@Override
	public ApplicationPreference parse(Object parent, JSONObject jsonObj)
			throws JSONException {

		ApplicationPreference pref=new ApplicationPreference();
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
				if(jsonObj.has("hasMarkedFavourite")){
					pref.setHasMarkedFavourite(jsonObj.getBoolean("hasMarkedFavourite"));
					// getString throws JSONException when applicationId is missing, so such a
					// favourite ends in the catch. Otherwise the id is added as the decimal string
					// of the long; for example, 17 becomes "17".
					if(jsonObj.getBoolean("hasMarkedFavourite") && jsonObj.getString("applicationId")!=null){
						ConsumerAccountContext.getInstance().getFavAppIds().add(String.valueOf(jsonObj.getLong("applicationId")));
						
					}
				}
				if(jsonObj.has("hasPushSubscribed")){
					pref.setHasPushSubscribed(jsonObj.getBoolean("hasPushSubscribed"));
				}	
			} catch (JSONException e) {
				// After a caught error, the partly filled preference is still stored below.
				e.printStackTrace();
			}
		DatabaseContext.getInstance().getDaoSession()
				.getApplicationPreferenceDao().insertOrReplace(pref);
		return pref;
	}

}
