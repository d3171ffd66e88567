/*
 * Reads the business-unit search response. The base class hands over the response JSON, and this
 * code walks its keys without regard to case. It fills the result's status and appends each entry
 * of searchResults, parsed by BusinessUnitParser, to the result's list.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessUnitResponseParser extends
	RestApiResponseParserBase<BusinessUnitResult> {
	private BusinessUnitParser businessUnitParser = new BusinessUnitParser();
	/**
	 * Wraps the single-object parser so that a JSON array becomes a list of units; "businessunit"
	 * is the element name the list parser is given.
	 */
	private JsonListObjectParser<BusinessUnit> businessUnitListParser = new JsonListObjectParser<BusinessUnit>(
		businessUnitParser, "businessunit");

	@Override
	public String getOperationName() {
		return "businessUnitsResponse";
	}

	@Override
	protected void parseResponseJson(BusinessUnitResult result,
		JSONObject jsonObj) throws RestApiInvocationException, JSONException {
		for (Iterator<String> keys = jsonObj.keys(); keys.hasNext();) {
			String key = keys.next();

			// Keys with JSON null are skipped, so a null searchResults leaves the list unchanged
			// instead of reaching getJSONArray.
			if (jsonObj.isNull(key))
				continue;

			if (key.equalsIgnoreCase("status")) {
				result.setStatus(statusParser.parse(null,
					jsonObj.getJSONObject(key)));
			} else if (key.equalsIgnoreCase("searchResults")) {
				// Appends rather than replaces, so units already in the result are kept.
				result.getBusinessUnits().addAll(
					businessUnitListParser.parse(null,
						jsonObj.getJSONArray(key)));
			}
		}
	}
}
