/*
 * Reads the reply to the device-token call into a plain RestApiResult, copying only the "status"
 * object through the inherited statusParser.
 */
package com.ralravo.android.fs.notification.rest;

import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.ralravo.android.services.business.rest.RestApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTokenResponseParser extends RestApiResponseParserBase<RestApiResult> {

	private static final String SERVICE_RESPONSE_NAME = "getDeviceTokenResponse";

	@Override
	public String getOperationName() {
		return SERVICE_RESPONSE_NAME;
	}

	@Override
	protected void parseResponseJson(RestApiResult result, JSONObject jsonObj) throws JSONException {

		// A reply without "status" leaves the result's status unchanged; a "status" that is null
		// or not an object makes getJSONObject throw JSONException.
		if (jsonObj.has("status")){
			result.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status")));
		}

	}

}
