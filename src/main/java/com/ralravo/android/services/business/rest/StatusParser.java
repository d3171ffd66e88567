/*
 * Builds a RestApiResponseStatus from a JSON status object, copying only the keys that are
 * present. Absent keys keep the status defaults: code 0, a null description and empty strings. The
 * parent argument is not used.
 */
package com.ralravo.android.services.business.rest;

import com.ralravo.android.core.json.JsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser extends JsonObjectParser<RestApiResponseStatus> {
	@Override
	public RestApiResponseStatus parse(Object parent, JSONObject jsonObj) throws JSONException {
		RestApiResponseStatus status = new RestApiResponseStatus();

		if (jsonObj.has("errorCode")) {
			// The value is read as a string and then parsed, so both "40" and 40 become 40. A
			// non-integer value such as "abc" or 40.5 throws NumberFormatException.
			status.setCode(Integer.parseInt(jsonObj.getString("errorCode")));
		}
		if (jsonObj.has("errorDescription")) {
			status.setDescription(jsonObj.getString("errorDescription"));
		}
		if (jsonObj.has("responseCode")) {
			status.setResponseCode(jsonObj.getString("responseCode"));
		}		
		if (jsonObj.has("responseTitle")) {
			status.setResponseTitle(jsonObj.getString("responseTitle"));
		}
		if (jsonObj.has("responseMessage")) {
			status.setResponseMessage(jsonObj.getString("responseMessage"));
		}
		
		return status;
	}
}
