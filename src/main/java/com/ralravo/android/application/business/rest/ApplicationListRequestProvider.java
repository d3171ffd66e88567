/*
 * Builds the application search request. Both the endpoint path and the searchCriteria body depend
 * on whether ids were given, so ids always take precedence over text.
 */
package com.ralravo.android.application.business.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationListRequestProvider extends RestApiRequestProviderBase<ApplicationListRequestParams> {

	@Override
	public String getMethodName(ApplicationListRequestParams params) {
		// Non-empty ids select the favourites endpoint. For example, ids {"7","9"} goes to
		// .../favourites/search with searchCriteria {"ids":["7","9"]}.
		if (params.ids.length > 0)
			return "/consumer/api/core/applications/favourites/search";
		else
			return "/consumer/api/core/applications/search";
	}

	@Override
	public String getOperationName() {
		return "searchApplications";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, ApplicationListRequestParams params) throws JSONException {
		JSONObject searchObj = new JSONObject();

		if (params.ids.length > 0) {
			JSONArray valuesArray = new JSONArray();
			for (String id : params.ids) {
				valuesArray.put(id);
			}

			searchObj.put("ids", valuesArray);
			requestJSON.put("searchCriteria", searchObj);
		} else if (params.text != null) {
			searchObj.put("text", params.text);
			requestJSON.put("searchCriteria", searchObj);
		}

	}
}
