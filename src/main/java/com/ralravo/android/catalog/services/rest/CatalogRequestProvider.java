/*
 * Builds the catalog search request. It fixes the REST path and operation name, and adds a
 * searchCriteria object chosen from CatalogRequestParams. One of three modes is sent: a lookup by
 * id, a lookup by classification, or a general search by type and text, and ordering and paging
 * are added on top of any mode.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogRequestProvider extends
RestApiRequestProviderBase<CatalogRequestParams> {

	@Override
	public String getMethodName(CatalogRequestParams params) {
		return "/consumer/api/core/catalog/items";
	}

	@Override
	public String getOperationName() {
		return "catalogRequest";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			CatalogRequestParams params) throws JSONException {
		JSONObject searchCriteria = new JSONObject();
		searchCriteria.put("moduleId", params.moduleId);
		// Example: id 42 sends moduleId, id 42 and enabled false, and ignores the other filters.
		// Id 0 with classificationId 7 sends classificationId 7, plus the text if it is not empty.
		if (params.id != 0) {
			searchCriteria.put("id", params.id);
			searchCriteria.put("enabled", false);
		} else if (params.classificationId > 0) {
			searchCriteria.put("classificationId", params.classificationId);
			if (params.text != null && params.text.length() > 0) {
				searchCriteria.put("text", params.text);
			}
		} else {
			// A null or empty text is left out rather than sent as an empty filter.
			if (params.text != null && params.text.length() > 0) {
				searchCriteria.put("text", params.text);
			}
			if (!params.needAllCatalogs) {
				searchCriteria.put("classified", false);
			}
			// With org.json a null value removes the key, so a null type sends no type filter.
			searchCriteria.put("type", params.type);
		}
		if (params.order != null) {
			JSONObject order = new JSONObject();
			order.put("direction", params.order.getDirection());
			JSONArray columns = new JSONArray();

			String columnNames = params.order.getColumns();
			// Columns are split on commas, so "name,code" becomes ["name","code"], matching the
			// string CatalogOrderParser builds.
			StringTokenizer tok = new StringTokenizer(columnNames, ",");

			while (tok.hasMoreTokens()) {
				columns.put(tok.nextElement());
			}
			order.put("columns", columns);
			searchCriteria.put("order", order);
		}

		// pageSize is sent as given, even zero, whenever startId is positive.
		if (params.startId > 0) {
			JSONObject pageInfo = new JSONObject();
			pageInfo.put("startId", params.startId);
			pageInfo.put("pageSize", params.pageSize);
			searchCriteria.put("pageInfo", pageInfo);
		}
		requestJSON.put("searchCriteria", searchCriteria);
	}
}
