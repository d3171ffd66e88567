/*
 * Parses a classification list response into the result and stores each entry. Entries are
 * attached to a parent classification or to a module, depending on which constructor built the
 * parser. The status goes through the base class's statusParser. A parser built with a module
 * writes that module back with insertOrReplace whether or not searchResults was present.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.Module;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassificationsResponseParser extends
		RestApiResponseParserBase<GetClassificationsResult> {

	/**
	 * Each constructor sets one of these two fields; the other stays null.
	 */
	private Classification classification;
	private Module module;

	private JsonListObjectParser<Classification> productClassificationListParser = new JsonListObjectParser<Classification>(
			new ClassificationParser(), "searchResults");

	public GetClassificationsResponseParser(Module mModule) {
		module = mModule;
	}

	public GetClassificationsResponseParser(Classification mClassification) {
		classification = mClassification;
	}

	@Override
	public String getOperationName() {
		return null;
	}

	@Override
	protected void parseResponseJson(GetClassificationsResult result,
			JSONObject jsonResponse) throws RestApiInvocationException,
			JSONException {

		if (jsonResponse.has("status")) {
			result.setStatus(statusParser.parse(null,
					jsonResponse.getJSONObject("status")));
		}

		if (jsonResponse.has("searchResults")) {
			List<Classification> classifications = null;
			// For a parent classification, its children are reset first, so the list reflects only
			// this response. For a module, entries are linked in with no reset. If both fields are
			// null, classifications stays null and is set on the result that way.
			if (classification != null) {
				classification.resetChildren();
				classifications = productClassificationListParser.parse(
						classification,
						jsonResponse.getJSONArray("searchResults"));
			} else if (module != null) {
				classifications = productClassificationListParser
						.parse(module, jsonResponse
								.getJSONArray("searchResults"));
			}
			result.setClassifications(classifications);
		}
		// Runs even when the response had no searchResults.
		if (module != null) {
			DatabaseContext.getInstance().getDaoSession().getModuleDao()
					.insertOrReplace(module);
		}

	}
}
