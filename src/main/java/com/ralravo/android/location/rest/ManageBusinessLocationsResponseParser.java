/*
 * Parses the response to an add or delete business location call, reading only its status object
 * into a plain RestApiResult.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.ralravo.android.services.business.rest.RestApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageBusinessLocationsResponseParser extends RestApiResponseParserBase<RestApiResult> {
	
	private static final String SERVICE_RESPONSE_NAME = "AddRemoveBusinessLocationsResponse";
	
	@Override
	public String getOperationName() {
		return SERVICE_RESPONSE_NAME;
	}

	@Override
	protected void parseResponseJson(final RestApiResult result, final JSONObject jsonObj)
			throws JSONException {

		if (jsonObj.get("status") != null) {
			final JSONObject statusJSONObj = jsonObj.getJSONObject("status");
			// The status object is handed to the inherited statusParser with no parent, and what
			// it returns becomes the result's status; every other key in the response is ignored.
			result.setStatus(statusParser.parse(null, statusJSONObj));
		}

	}
}
