/*
 * Reads the update-preference response: the status goes to the result, and each entry of
 * applicationPreferenceList is parsed by AppPreferenceParser and added to the result's preference
 * list.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.model.ApplicationPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePreferenceResponseParser extends RestApiResponseParserBase<UpdatePreferenceResult> {

	/**
	 * One list parser per response parser instance; the client builds a new response parser for
	 * every call.
	 */
	private JsonListObjectParser<ApplicationPreference> prefListParser = new JsonListObjectParser<ApplicationPreference>(
			new AppPreferenceParser(), "ApplicationPreference");

	@Override
	public String getOperationName() {
		return null;
	}

	@Override
	protected void parseResponseJson(UpdatePreferenceResult result, JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {
		if (jsonObj.has("status")) {
			result.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status")));
		}

		if (jsonObj.has("session")) {
			// not storing session info
		}
		if (jsonObj.has("applicationPreferenceList")) {
			// addAll appends, so on a fresh result the list ends up holding exactly the parsed
			// entries.
			result.getPreferences().addAll(prefListParser.parse(null, jsonObj.getJSONArray("applicationPreferenceList")));
		}

	}

}
