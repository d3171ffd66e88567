/*
 * Builds the pending submissions request, which adds no body data of its own. It sets the endpoint
 * path and operation name, and puts application and business ids into the base request's header
 * when both are positive.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingSubmissionRequestProvider extends RestApiRequestProviderBase<PendingSubmissionRequestParams> {

	@Override
	public String getMethodName(PendingSubmissionRequestParams requestParams) {

		return "/consumer/api/core/document/pendingSubmissions";
	}

	@Override
	public String getOperationName() {

		return "pendingSubmissions";
	}
	
	
	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, PendingSubmissionRequestParams params) 
			throws JSONException {
		// If either id is 0 or negative the header is unchanged; a request lacking "header" makes
		// getJSONObject throw.
		if (params.applicationId>0 && params.businessId>0) {
			JSONObject head = requestJSON.getJSONObject("header");
			head.put("applicationId", params.applicationId);
			head.put("businessId", params.businessId);
			requestJSON.put("header",head);
		}
	}
	

}
