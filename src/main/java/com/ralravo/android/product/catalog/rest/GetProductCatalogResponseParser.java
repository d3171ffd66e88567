/*
 * Fills a GetProductCatalogsResult from a catalog response: status goes through the inherited
 * status parser and searchResults through a product list parser, while other keys are ignored.
 */
package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProductCatalogResponseParser extends
		RestApiResponseParserBase<GetProductCatalogsResult> {

	/**
	 * Parses the searchResults array element by element with ProductParser.
	 */
	private JsonListObjectParser productCatalogListParser = new JsonListObjectParser<Product>(
			new ProductParser(), "searchResults");

	@Override
	protected void parseResponseJson(GetProductCatalogsResult result, JSONObject responseJson)
			throws RestApiInvocationException, JSONException {

		// Keys are compared case-insensitively and null values are skipped.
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
				// Appends to the list the result already holds, so a fresh result ends up holding
				// only this response's products.
				result.getProductCatalogs().addAll(productCatalogListParser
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
