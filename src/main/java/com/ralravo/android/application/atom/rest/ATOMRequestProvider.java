/*
 * Gives the endpoint path and operation name for ATOM requests, and adds their searchCriteria
 * object to the request body.
 */
package com.ralravo.android.application.atom.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ATOMRequestProvider
		extends
		RestApiRequestProviderBase<ATOMRequestParams>
{

	@Override
	public String getMethodName(ATOMRequestParams params)
	{
		return "/consumer/api/core/ars/atom";
	}

	@Override
	public String getOperationName()
	{
		return "atomRequest";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			ATOMRequestParams params)
			throws JSONException
	{
		JSONObject searchCriteriaJSON = new JSONObject();

		// A nonzero atomId wins over moduleId; if neither is set, an empty searchCriteria is sent.
		// An org.json put of a null text leaves the key out.
		if (params.atomId != 0) {
			searchCriteriaJSON.put("id", params.atomId);
		} else if (params.moduleId != null) {
			searchCriteriaJSON.put("moduleId", params.moduleId);
			searchCriteriaJSON.put("text", params.text);
		}

		requestJSON.put("searchCriteria", searchCriteriaJSON);
	}
}
