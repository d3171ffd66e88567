/*
 * Maps SubscriptionEmailParams to a request on the sendMail path whose only custom field is the
 * application id.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************************
 * 
 * A class which translates the subscriptionEmail
 * request parameters into an actual request.
 * 
 **************************************************/

public class SubscriptionEmailRequestProvider extends RestApiRequestProviderBase<SubscriptionEmailParams> {

	@Override
	public String getMethodName(SubscriptionEmailParams subscriptionEmailParams) {
		return "/consumer/api/core/applications/subscription/sendMail";
	}

	@Override
	public String getOperationName() {
		return "subscriptionEmail";
	}

	@Override
	protected void appendCustomJSONObjects(final JSONObject requestJSON, final SubscriptionEmailParams params)
			throws JSONException {
		// The string id becomes a JSON number, so "12" is sent as "id": 12; a null or non-numeric
		// appId throws NumberFormatException here.
		requestJSON.put("id", Long.parseLong(params.appId));
	}

}
