/*
 * Turns a classification response into a GetClassificationsResult by reading the status object
 * through the inherited status parser and the searchResults array through a product list parser;
 * any other keys are ignored.
 */
package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassificationResponseParser extends
		RestApiResponseParserBase<GetClassificationsResult> {

	/**
	 * Each element of searchResults is parsed by a ProductParser, so nested children come back as
	 * Product trees.
	 */
	private JsonListObjectParser<Product> productClassificationListParser = new JsonListObjectParser<Product>(
			new ProductParser(), "searchResults");

	@Override
	protected void parseResponseJson(GetClassificationsResult result, JSONObject responseJson)
			throws RestApiInvocationException, JSONException {

		// Keys are matched case-insensitively and null values are skipped, so a null searchResults
		// leaves the result's default empty list in place.
		Iterator iter = responseJson.keys();
		while (iter.hasNext()) {
			String prop = (String) iter.next();
			if (responseJson.isNull(prop)) {
				continue;
			}

			if (prop.equalsIgnoreCase("status")) {
				JSONObject statusJson = responseJson.getJSONObject(prop);
				result.setStatus(statusParser.parse(null, statusJson));
			} else if ("searchResults".equalsIgnoreCase(prop)) {
				// Replaces the result's list rather than appending to it, unlike the catalog
				// response parser.
				result.setProductClassifications(productClassificationListParser
						.parse(null,
								responseJson.getJSONArray(prop)));
			}
		}
	}

	@Override
	public String getOperationName() {
		return null;
	}

}
