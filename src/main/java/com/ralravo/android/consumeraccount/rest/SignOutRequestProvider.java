/*
 * Gives RestApiRequestProviderBase the sign-out operation name and endpoint path. The path is the
 * same for every input.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SignOutRequestProvider extends RestApiRequestProviderBase<SignOutRequestParams> {
	private static final String SERVICE_REQUEST_NAME = "SignOutRequest";
	private static final String METHOD_NAME = "/consumer/api/security/consumer/signout";
		
	@Override
	public String getOperationName() {
		return SERVICE_REQUEST_NAME;
	}

	@Override
	public String getMethodName(SignOutRequestParams input) {
		return METHOD_NAME;
	}

	/**
	 * Adds no data object, so the request body holds only what the base class writes.
	 */
	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,SignOutRequestParams request) throws JSONException {
	}

	

}
