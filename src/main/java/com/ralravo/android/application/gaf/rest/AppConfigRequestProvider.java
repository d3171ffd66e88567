/*
 * Builds the application configuration request. The path carries the id as a query parameter when
 * one is set. The JSON body carries the sync count, plus the code only when no id is given.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigRequestProvider extends
		RestApiRequestProviderBase<AppConfigRequestParams> {
	
	@Override
	public String getMethodName(AppConfigRequestParams params) {
		String method1="/consumer/api/core/applications/application";
		// Example: id "42" gives /consumer/api/core/applications/application?id=42, while a null
		// id gives the bare path.
		String method=(params.id!=null)?method1+"?id="+params.id:method1;
		return method;
		
	}	

	@Override
	public String getOperationName() {
		return "appConfigRequest";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, AppConfigRequestParams params)throws JSONException {
		// With an id present, the code is left out of the body because the id in the path already
		// selects the application.
		if(params.id==null)
		{
		requestJSON.put("code",params.code);
		}
		requestJSON.put("syncCount",params.syncCount);
		
	}
}
