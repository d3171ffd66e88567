/*
 * Reads a classification items response. The status object goes through the base class's
 * statusParser, and each element of searchResults is stored through ClassificationParser with no
 * parent, so these entries are not linked into any list. Keys absent from the response leave the
 * result unchanged.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.model.Classification;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassificationResponseParser extends
		RestApiResponseParserBase<GetClassificationResult> {

	/**
	 * Built with the no-argument ClassificationParser, so entries have no module to fall back on
	 * either.
	 */
	private JsonListObjectParser<Classification> productClassificationListParser = new JsonListObjectParser<Classification>(
			new ClassificationParser(), "searchResults");

	@Override
	public String getOperationName() {
		return null;
	}

	@Override
	protected void parseResponseJson(GetClassificationResult result,
			JSONObject jsonResponse) throws RestApiInvocationException,
			JSONException {

		if (jsonResponse.has("status")) {
			result.setStatus(statusParser.parse(null,
					jsonResponse.getJSONObject("status")));
		}

		if (jsonResponse.has("searchResults")) {
			List<Classification> classifications = productClassificationListParser
					.parse(null, jsonResponse.getJSONArray("searchResults"));
			result.setClassifications(classifications);
		}

	}

}
