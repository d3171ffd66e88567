package com.ralravo.android.application.business.rest;

import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a nearbyBusinesses response into a BusinessListResult by walking its top-level keys
 * case-insensitively. The two passkey flags and the status are set directly. Each searchResults
 * entry is built by BusinessParser through a list parser this instance keeps for its whole life.
 * Unknown keys are ignored.
 */
public class BusinessListResponseParser extends RestApiResponseParserBase<BusinessListResult> {

	private BusinessParser businessParser;
	private JsonListObjectParser<Business> businessListParser;

	public BusinessListResponseParser() {
		super();
		this.businessParser = new BusinessParser();
		this.businessListParser = new JsonListObjectParser<Business>(businessParser, "businessLocation");
	}

	@Override
	public String getOperationName() {
		return "nearbyBusinesses";
	}

	@Override
	protected void parseResponseJson(BusinessListResult result, JSONObject jsonObj) throws RestApiInvocationException, JSONException {
		String jsonObjKey = null;
		Iterator<String> keys = jsonObj.keys();
		while (keys.hasNext()) {
			jsonObjKey = keys.next();
			// Null-valued keys are skipped, which leaves the flags false and the list unchanged.
			if(jsonObj.isNull(jsonObjKey)) {
				continue;
			}
			
			if (jsonObjKey.equalsIgnoreCase("isPasskeyMatched")) {
				result.setPasskeyMatched(jsonObj.getBoolean(jsonObjKey));
			} else if (jsonObjKey.equalsIgnoreCase("isChannelPasskeyMatched")) {
				// A non-boolean value makes getBoolean throw JSONException; the exception leaves
				// this method and the remaining keys are not processed.
				result.setChannelPasskeyMatched(jsonObj.getBoolean(jsonObjKey));
			} else if (jsonObjKey.equalsIgnoreCase("status")) {
				result.setStatus(super.statusParser.parse(null, jsonObj.getJSONObject(jsonObjKey)));
			} else if (jsonObjKey.equalsIgnoreCase("searchResults")) {
				// Results are appended to the existing list, so that list must be non-null when
				// parsing starts.
				result.getBusinessList().addAll(businessListParser.parse(null, jsonObj.getJSONArray(jsonObjKey)));
			}

		}
	}
}
