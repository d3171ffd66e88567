/*
 * Parses a form submission response into a plain RestApiResult; only the "status" object is read,
 * through the inherited status parser, and any other key is ignored.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.ralravo.android.services.business.rest.RestApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FormSubmissionResponseParser extends RestApiResponseParserBase<RestApiResult>
{
	@Override
	public String getOperationName()
	{
		return "FormSubmissionResponse";
	}

	@Override
	protected void parseResponseJson(RestApiResult response_, JSONObject rootjObj) throws JSONException
	{
		if (rootjObj.has("status"))
		{
			response_.setStatus(statusParser.parse(null, rootjObj.getJSONObject("status")));
		}
	}
}
