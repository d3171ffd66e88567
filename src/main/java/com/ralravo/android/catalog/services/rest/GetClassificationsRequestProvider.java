/*
 * Builds the searchCriteria object for the classification list call. It targets the same endpoint
 * path as the single-item request but uses a different operation name. Every criterion is optional
 * except "classified", which is always sent as false.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClassificationsRequestProvider extends
		RestApiRequestProviderBase<GetClassificationsRequestParams> {
	public String getMethodName(GetClassificationsRequestParams params) {
		return "/consumer/api/core/classification/items";
	}

	public String getOperationName() {
		return "getClassificationsRequest";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject jsonRequest,
			GetClassificationsRequestParams request) throws JSONException {
		JSONObject result = new JSONObject();

		if (request.type != null) {
			result.put("type", request.type);
		}

		// Both branches put classified false; a non-empty searchValue is also sent as "text".
		if (request.searchValue != null && request.searchValue.length() > 0) {
			result.put("text", request.searchValue);
			result.put("classified", false);
		} else {
			result.put("classified", false);
		}

		// For example, columns "name,priority" become {"direction":…,
		// "columns":["name","priority"]}. StringTokenizer treats consecutive commas as one
		// delimiter, so no empty column names are produced.
		if (request.order != null) {
			JSONObject order = new JSONObject();
			order.put("direction", request.order.getDirection());
			JSONArray columns = new JSONArray();
			String columnValues = request.order.getColumns();
			StringTokenizer tokenizer = new StringTokenizer(columnValues, ",");
			while (tokenizer.hasMoreTokens()) {
				columns.put(tokenizer.nextElement());
			}
			order.put("columns", columns);

			result.put("order", order);
		}

		// The id is sent only when it is positive.
		if (request.id > 0) {
			result.put("id", request.id);
		}

		jsonRequest.put("searchCriteria", result);
	}

}
