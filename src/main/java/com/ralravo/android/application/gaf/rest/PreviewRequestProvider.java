/*
 * Builds the preview request: a fixed endpoint path, the operation name "previewRequest", and a
 * body carrying the pass key.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewRequestProvider extends RestApiRequestProviderBase<PreviewRequestParams> {

    @Override
    public String getMethodName(PreviewRequestParams previewRequestParams) {
       return "/consumer/api/core/applications/preview";
    }

    @Override
    public String getOperationName() {
        return "previewRequest";
    }

    @Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, PreviewRequestParams previewRequestParams) 
			throws JSONException { 
        // Sent under the lowercase key "passkey"; with a null passKey, org.json's put removes the
        // key, so the body carries none.
        requestJSON.put("passkey", previewRequestParams.passKey);
    }

}
