/*
 * Fills an AppConfigResult from the response JSON. The status goes through the inherited
 * statusParser, the application under data through ApplicationParser, and the session through
 * SessionParser. The push-subscription flag is written straight into ApplicationContext rather
 * than onto the result.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.consumeraccount.rest.SessionParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigResponseParser extends
		RestApiResponseParserBase<AppConfigResult>

{

	@Override
	public String getOperationName() {
		return null;
	}

	@Override
	protected void parseResponseJson(AppConfigResult result, JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {
		
		if (jsonObj.has("status")) {
			result.setStatus(statusParser.parse(null,
					jsonObj.getJSONObject("status")));

		}
		
		if(jsonObj.has("data")){
			
			// ApplicationParser writes to the database as it parses, so the stored application is
			// already replaced by the time the result is returned.
			result.setApplication(new ApplicationParser().parse(null, jsonObj.getJSONObject("data")));
		}		
		if(jsonObj.has("session")){
			result.setSession(new SessionParser().parse(null, jsonObj.getJSONObject("session")));
		}
		if(jsonObj.has("isPushNotificationSubscribed")){
			ApplicationContext.getInstance().setIsPushSubscribed(jsonObj.getBoolean("isPushNotificationSubscribed"));
		}
		
	}
	
}
