/*
 * Describes the app initialization call: a fixed path, the operation name
 * appInitializationRequest, and a JSON body to which only the application code is appended.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitializationRequestProvider extends
		RestApiRequestProviderBase<AppInitializationRequestParams>  {

	@Override
	public String getMethodName(AppInitializationRequestParams params) {
		return "/consumer/api/lifeCycle/initialize";
	}
	
	@Override
	public String getOperationName() {
		return "appInitializationRequest";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			AppInitializationRequestParams params) throws JSONException {
		requestJSON.put("code",params.code);
		
	}

}
