/*
 * Fills an AppInitializationResult from the initialization response. It parses the status, then
 * the application through ApplicationParser. It then scans the consumer's applicationPreferences
 * in the session for entries matching this application's id and copies their push-subscription
 * flag into ApplicationContext.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.model.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInitializationResponseParser
		extends
		RestApiResponseParserBase<AppInitializationResult> {

	@Override
	public String getOperationName() {
		return null;
	}

	@Override
	protected void parseResponseJson(AppInitializationResult result,
			JSONObject jsonObj) throws RestApiInvocationException,
			JSONException {

		// status and application must both be present, because getJSONObject throws JSONException
		// for a missing key.
		if (jsonObj.getJSONObject("status") != null) {
			result.setStatus(statusParser.parse(null,
					jsonObj.getJSONObject("status")));

		}

		if (jsonObj.getJSONObject("application") != null) {

			Application app = new ApplicationParser().parse(
					null, jsonObj.getJSONObject("application"));
			result.setApplication(app);
			// session and consumer are optional, but once consumer exists its
			// applicationPreferences array is required.
			JSONObject sessObj = jsonObj.optJSONObject("session");
			if(sessObj != null){
				JSONObject consumerObj = sessObj.optJSONObject("consumer");
				if(consumerObj != null){
					JSONArray prefList = consumerObj.getJSONArray("applicationPreferences");
					for (int i = 0; i < prefList.length(); i++) {
						JSONObject prefObj = prefList.getJSONObject(i);
						// If several entries share this applicationId, the last one carrying
						// hasPushSubscribed decides the flag.
						if(prefObj.getLong("applicationId") == app.getId()){
							if(prefObj.has("hasPushSubscribed")){
								ApplicationContext.getInstance().setIsPushSubscribed(prefObj.getBoolean("hasPushSubscribed"));
							}
						}
					}
				}
			}
			

		}

	}
}
