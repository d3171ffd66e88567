/*
 * Reads the subscription e-mail response into a plain RestApiResult and fills in only its status.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.ralravo.android.services.business.rest.RestApiResult;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************
 * 
 * A class which parses the response of the subscriptionEmail
 * REST API and maps it to a response object.
 * 
 *****************************************************************/
public class SubscriptionEmailResponseParser extends RestApiResponseParserBase<RestApiResult> {

	@Override
	public String getOperationName() {
		return "subscriptionEmail";
	}

	@Override
	protected void parseResponseJson(final RestApiResult result, final JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {
		// Any other keys are ignored, and when "status" is missing the result's status is left
		// unset; statusParser comes from the base class.
		if (jsonObj.has("status")) {
			result.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status")));
		}

	}
}
