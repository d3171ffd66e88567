/*
 * Builds the updatePreference request body as an applicationPreference array holding a single
 * object, sending only the preference fields the caller set.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************
 * 
 * A class which translates the UpdatePreference
 * request parameters into an actual request.
 * 
 **************************************************/
public class UpdatePreferenceRequestProvider extends RestApiRequestProviderBase<UpdatePreferenceRequestParams> {

	@Override
	public String getMethodName(UpdatePreferenceRequestParams params) {
		return "/consumer/api/security/consumer/updatePreference";
	}

	@Override
	public String getOperationName() {
		return "updatePreference";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, UpdatePreferenceRequestParams params)
			throws JSONException {
		JSONArray prefs = new JSONArray();
		JSONObject prefObj = new JSONObject();
		// applicationId and both flags are added only when non-null, while appCode is put
		// unconditionally.
		if (params.applicationId != null) {
			prefObj.put("applicationId", params.applicationId);
		}
		prefObj.put("appCode", params.appCode);
		if(params.hasMarkedFavourite != null){
			prefObj.put("hasMarkedFavourite", params.hasMarkedFavourite);
		}
		if(params.hasPushSubscribed != null){
			prefObj.put("hasPushSubscribed", params.hasPushSubscribed);
		}
		// Example: appCode "A" with hasPushSubscribed true and the rest null yields
		// applicationPreference: [{appCode: "A", hasPushSubscribed: true}].
		prefs.put(prefObj);
		requestJSON.put("applicationPreference", prefs);

	}

}
