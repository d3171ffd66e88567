/*
 * Builds the classification items request: a fixed operation name and path, plus a body whose
 * searchCriteria object carries the type taken from the parameters.
 */
package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassificationRequestProvider extends RestApiRequestProviderBase<GetClassificationRequestParams> {

	
	
	@Override
	public String getOperationName() {

		return "getClassificationRequest";
	}
	
	
	@Override
	public String getMethodName(GetClassificationRequestParams params) {
		return "/consumer/api/core/classification/items";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, GetClassificationRequestParams params) throws JSONException {
		// With type "menu", for example, the request JSON gains "searchCriteria": {"type":
		// "menu"}; no other criteria are added here.
		JSONObject searchCriteria = new JSONObject();
		searchCriteria.put("type", params.type);

		requestJSON.put("searchCriteria", searchCriteria);
	}

}
