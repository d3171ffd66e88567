/*
 * Builds the request for the classification items endpoint by adding a searchCriteria object to
 * the JSON body that the base class prepares.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassificationRequestProvider extends
		RestApiRequestProviderBase<GetClassificationRequestParams> {
	public String getMethodName(GetClassificationRequestParams params) {
		return "/consumer/api/core/classification/items";
	}

	public String getOperationName() {
		return "getClassificationRequest";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject jsonRequest,
			GetClassificationRequestParams request) throws JSONException {

		JSONObject result = new JSONObject();

		// For example, id 42 gives {"id":42,"enabled":true}, while an id of 0 or below sends only
		// "enabled":false with no id. The type is added only when it is non-null.
		if (request.id > 0) {
			result.put("id", request.id);
			result.put("enabled", true);
		} else {
			result.put("enabled", false);
		}
		if (request.type != null) {
			result.put("type", request.type);
		}

		jsonRequest.put("searchCriteria", result);
	}
}
