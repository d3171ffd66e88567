/*
 * Gives RestApiRequestProviderBase the sign-in operation name and a fixed endpoint path. It also
 * adds the user credentials under a data object of the request JSON.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInRequestProvider extends RestApiRequestProviderBase<SignInRequestParams> {
	private static final String SERVICE_REQUEST_NAME = "SignInRequest";
	private static final String METHOD_NAME = "/consumer/api/security/consumer/signin";
		
	@Override
	public String getOperationName() {
		return SERVICE_REQUEST_NAME;
	}

	@Override
	public String getMethodName(SignInRequestParams input) {
		return METHOD_NAME;
	}

	/**
	 * The resulting shape is {"data":{"user":{"username":...,"password":...}}}. In org.json a put
	 * with a null value removes the key, so a null username or password is left out.
	 */
	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,SignInRequestParams request) throws JSONException {
		
		JSONObject dataJSON = new JSONObject();
		
		JSONObject userDetailsJSON = new JSONObject();
		
		userDetailsJSON.put("username", request.username);
		userDetailsJSON.put("password", request.password);
	
		dataJSON.put("user", userDetailsJSON);
		requestJSON.put("data", dataJSON);
	}

	

}
