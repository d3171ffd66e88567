/*
 * Builds the catalog items request for one classification, with a fixed operation name and path
 * and the classification id nested inside searchCriteria.
 */
package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProductCatalogRequestProvider extends RestApiRequestProviderBase<GetProductCatalogRequestParams> {

	
	
	@Override
	public String getOperationName() {

		return "getProductCatalogRequest";
	}
	
	
	@Override
	public String getMethodName(GetProductCatalogRequestParams params) {
		return "/consumer/api/core/catalog/items";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, GetProductCatalogRequestParams params) throws JSONException {
		// For classificationId 42 this adds "searchCriteria": {"classificationId": 42} to the
		// request JSON, with the long written as a number.
		JSONObject searchCriteria = new JSONObject();
		searchCriteria.put("classificationId", params.classificationId);
		requestJSON.put("searchCriteria", searchCriteria);
	}

}
