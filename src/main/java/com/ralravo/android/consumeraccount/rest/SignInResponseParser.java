/*
 * Fills a ConsumerAccountResult from the sign-in response, reading status, sessionToken, consumer
 * and session only when each key is present. The nested objects go to statusParser, ConsumerParser
 * and SessionParser.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInResponseParser extends RestApiResponseParserBase<ConsumerAccountResult> {
	private static final String SERVICE_RESPONSE_NAME = "SignInResponse";
	
	@Override
	public String getOperationName() {
		return SERVICE_RESPONSE_NAME;
	}

	@Override
	protected void parseResponseJson(ConsumerAccountResult result, JSONObject jsonObj) throws JSONException {
			
		if (jsonObj.has("status"))
	   	 {
			
	   		 // statusParser is not declared in this class, so it comes from
	   		 // RestApiResponseParserBase.
	   		 result.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status")));
	   	 }
		// A wrongly typed value here throws JSONException out of parseResponseJson. SessionParser,
		// by contrast, catches its own errors.
		if (jsonObj.has("sessionToken")) result.setSessionToken(jsonObj.getString("sessionToken"));
		if (jsonObj.has("consumer"))
		{
			ConsumerParser consumerParser=new ConsumerParser();
			result.setConsumer(consumerParser.parse(null, jsonObj.getJSONObject("consumer")));
		}
		if (jsonObj.has("session"))
		{
			SessionParser sessionParser=new SessionParser();
			result.setSession(sessionParser.parse(null, jsonObj.getJSONObject("session")));
		}
		
	}
}
