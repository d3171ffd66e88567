/*
 * Builds the fetch-module request: a path with the module id as a query parameter, a fixed
 * operation name, and syncCount added to the JSON body.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchModuleRequestProvider extends RestApiRequestProviderBase<FetchModuleRequestParams>
{
	@Override
	public String getMethodName(FetchModuleRequestParams paramObj)
	{
		// The id is joined to the path as given, with no URL encoding.
		return "/consumer/api/core/applications/module?id=" + paramObj.moduleId;
	}

	@Override
	public String getOperationName()
	{
		return "fetchModuleRequest";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, FetchModuleRequestParams requestParams) throws JSONException
	{
		requestJSON.put("syncCount", requestParams.syncCount);
	}
}
