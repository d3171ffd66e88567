/*
 * Describes the categories request for the shared REST base class: a fixed operation name, a fixed
 * endpoint path, and no extra request fields.
 */
package com.ralravo.android.category.rest;

import com.ralravo.android.services.business.rest.RestApiParams;
import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryRequestProvider extends RestApiRequestProviderBase<RestApiParams>
{



	@Override
	public String getOperationName()
	{

		return "categoriesRequest";
	}

	@Override
	public String getMethodName(RestApiParams request)
	{

		// The path is the same whatever request is passed.
		return "/consumer/api/core/categories";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, RestApiParams request) throws JSONException {
	}

}
