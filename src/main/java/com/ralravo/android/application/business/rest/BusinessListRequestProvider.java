package com.ralravo.android.application.business.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the business search request against a single fixed endpoint and puts at most one
 * criterion into searchCriteria.
 */
public class BusinessListRequestProvider extends RestApiRequestProviderBase<BusinessListRequestParams> {

	@Override
	public String getMethodName(BusinessListRequestParams params) {
		return "/consumer/api/core/business/search";
	}

	@Override
	public String getOperationName() {
		return "nearbyBusinesses";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, BusinessListRequestParams params) throws JSONException {
		JSONObject searchObj = new JSONObject();

		// Only the first criterion that applies is sent: ids beat radius, and radius beats text.
		// For example, radius 500 with text "cafe" sends only {"radius":500}.
		if (params.ids.length > 0) {
			JSONArray valuesArray = new JSONArray();
			for (String id : params.ids) {
				valuesArray.put(id);
			}
			searchObj.put("ids", valuesArray);
		} else if (params.radius != 0) {
			searchObj.put("radius", params.radius);
		} else if (params.text != null && params.text.length() > 0) {
			searchObj.put("text", params.text);
		}
		// searchCriteria is always added. It is an empty object when ids is empty, radius is 0 and
		// text is null or empty.
		requestJSON.put("searchCriteria", searchObj);
	}
}
