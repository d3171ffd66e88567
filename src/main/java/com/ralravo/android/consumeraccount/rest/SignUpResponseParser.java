/*
 * Fills a ConsumerAccountResult from the sign-up response. It reads status, sessionToken, session
 * and consumer only when each key is present, and hands the nested objects to statusParser,
 * SessionParser and ConsumerParser.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpResponseParser extends RestApiResponseParserBase<ConsumerAccountResult> {
	private static final String SERVICE_RESPONSE_NAME = "SignUpResponse";
	
	@Override
	public String getOperationName() {
		return SERVICE_RESPONSE_NAME;
	}

	@Override
	protected void parseResponseJson(ConsumerAccountResult result, JSONObject jsonObj) throws RestApiInvocationException, JSONException {
		if(jsonObj.has("status"))
		{
			// statusParser comes from RestApiResponseParserBase. A status value that is not a JSON
			// object makes getJSONObject throw.
			result.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status")));
		}
		// Errors at this level are not caught here and propagate as JSONException from
		// parseResponseJson.
		if(jsonObj.has("sessionToken")) result.setSessionToken(jsonObj.getString("sessionToken"));
		if(jsonObj.has("session"))
		{
			SessionParser sessionParser=new SessionParser();
			result.setSession(sessionParser.parse(null, jsonObj.getJSONObject("session")));
		}
		if (jsonObj.has("consumer"))
		{
			ConsumerParser consumerParser=new ConsumerParser();
			result.setConsumer(consumerParser.parse(null, jsonObj.getJSONObject("consumer")));
		}
	}
}
