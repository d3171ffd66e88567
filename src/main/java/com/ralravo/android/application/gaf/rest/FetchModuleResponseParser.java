/*
 * Reads a fetch-module response into a FetchModuleResult: the "status" object goes through the
 * inherited status parser, and the "data" object becomes a Module through ModuleParser.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.model.Module;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchModuleResponseParser extends RestApiResponseParserBase<FetchModuleResult>
{
	@Override
	public String getOperationName()
	{
		return null;
	}

	@Override
	protected void parseResponseJson(FetchModuleResult response_, JSONObject rootjObj) throws RestApiInvocationException, JSONException
	{
		if (rootjObj.has("status"))
		{
			response_.setStatus(statusParser.parse(null, rootjObj.getJSONObject("status")));
		}
		// Absent keys are skipped, so a response without "data" leaves the module null.
		if (rootjObj.has("data"))
		{
			Module module = new ModuleParser(true).parse(null, rootjObj.getJSONObject("data"));
			response_.setModule(module);
		}
	}
}
