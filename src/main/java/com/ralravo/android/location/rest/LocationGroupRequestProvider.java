/*
 * Describes the location groups call: a fixed endpoint path and an operation name. It adds no
 * fields of its own to the request body.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.services.business.rest.RestApiParams;
import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationGroupRequestProvider extends
		RestApiRequestProviderBase<RestApiParams> {

	@Override
	public String getMethodName(RestApiParams params) {
		return "/consumer/api/core/locations/groups";
	}

	@Override
	public String getOperationName() {
		return "locationGroups";
	}

	/**
	 * Intentionally leaves the request body as the base builds it; params are not read.
	 */
	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			RestApiParams params) throws JSONException {
	}
}
