/*
 * Turns a searchApplications response into an ApplicationListResult. It walks the response's
 * top-level keys, matching them case-insensitively, and hands each one to the matching setter or
 * sub-parser; unknown keys are ignored. Each Application in searchResults is built by
 * ApplicationParser through a list parser that this instance keeps for its whole life.
 */
package com.ralravo.android.application.business.rest;

import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.consumeraccount.rest.SessionParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationListResponseParser extends RestApiResponseParserBase<ApplicationListResult> {

	private ApplicationParser applicationParser;
	private JsonListObjectParser<Application> applicationListParser;

	public ApplicationListResponseParser() {
		super();
		this.applicationParser = new ApplicationParser();
		this.applicationListParser = new JsonListObjectParser<Application>(applicationParser, "businessLocation");
	}

	@Override
	public String getOperationName() {
		return "searchApplications";
	}

	@Override
	protected void parseResponseJson(ApplicationListResult result, JSONObject jsonObj) throws RestApiInvocationException, JSONException {
		String jsonObjKey = null;
		Iterator<String> keys = jsonObj.keys();
		while (keys.hasNext()) {
			jsonObjKey = keys.next();
			// Keys that hold JSON null are skipped, so the matching result fields keep their
			// defaults: false, null or the empty list.
			if(jsonObj.isNull(jsonObjKey)) {
				continue;
			}
			
			
			if (jsonObjKey.equalsIgnoreCase("isPasskeyMatched")) {
				// getBoolean and the other typed getters throw JSONException when the value has
				// the wrong type. That exception leaves this method, and no later keys are parsed.
				result.setPasskeyMatched(jsonObj.getBoolean(jsonObjKey));
			} else if (jsonObjKey.equalsIgnoreCase("status")) {
				result.setStatus(super.statusParser.parse(null, jsonObj.getJSONObject(jsonObjKey)));
			} else if (jsonObjKey.equalsIgnoreCase("searchResults")) {
				// Parsed applications are appended, not assigned. The result's list must therefore
				// be non-null, and any entries already in it are kept.
				result.getApplicationList().addAll(applicationListParser.parse(null, jsonObj.getJSONArray(jsonObjKey)));
			} else if (jsonObjKey.equalsIgnoreCase("session")) {
				result.setSession(new SessionParser().parse(null, jsonObj.getJSONObject(jsonObjKey)));
			}

		}
	}
}
