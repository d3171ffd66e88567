/*
 * Supplies the forgot-password endpoint path, the operation name and a body holding only the
 * username to its RestApiRequestProviderBase parent.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordRequestProvider extends RestApiRequestProviderBase<ForgotPasswordRequestParams> {
    private static final String METHOD_NAME = "/consumer/api/security/consumer/forgotPassword";
    private static final String SERVICE_REQUEST_NAME = "ForgotPasswordRequest";

    @Override
    public String getMethodName(ForgotPasswordRequestParams params) {
        return METHOD_NAME;
    }

    @Override
    public String getOperationName() {
        return SERVICE_REQUEST_NAME;
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, ForgotPasswordRequestParams params) throws JSONException {
        // A null username leaves no key, since JSONObject.put with a null value removes the
        // mapping.
        requestJSON.put("username", params.username);
    }
}
