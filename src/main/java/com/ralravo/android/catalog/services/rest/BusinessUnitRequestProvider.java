/*
 * Builds the business-unit search request. It fixes the REST path and operation name, and adds a
 * searchCriteria object, assembled from BusinessUnitRequestParams, to the JSON the base class
 * prepares.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessUnitRequestProvider extends
		RestApiRequestProviderBase<BusinessUnitRequestParams> {

	@Override
	public String getMethodName(BusinessUnitRequestParams params) {
		return "/consumer/api/core/business/units";
	}

	@Override
	public String getOperationName() {
		return "businessUnitRequest";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			BusinessUnitRequestParams params) throws JSONException {
		JSONObject searchCriteria = new JSONObject();
		// type is always put, but with org.json a null value removes the key, so a null type
		// leaves the filter out.
		searchCriteria.put("type", params.type);

		if (params.subType != null) {
			searchCriteria.put("subType", params.subType);
		}
		searchCriteria.put("consumerAssociated", params.consumerAssociated);

		if (params.order != null) {
			JSONObject order = new JSONObject();
			order.put("direction", params.order.getDirection());
			JSONArray columns = new JSONArray();

			// The column string is split on commas into a JSON array, so "name,code" becomes
			// ["name","code"]. Empty pieces between commas are dropped by StringTokenizer.
			String columnNames = params.order.getColumns();
			StringTokenizer tok = new StringTokenizer(columnNames, ",");

			while (tok.hasMoreTokens()) {
				columns.put(tok.nextElement());
			}
			order.put("columns", columns);
			searchCriteria.put("order", order);
		}
		requestJSON.put("searchCriteria", searchCriteria);
	}
}
