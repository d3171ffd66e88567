/*
 * Supplies the change-password endpoint path, the operation name and three body fields to its
 * RestApiRequestProviderBase parent.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordRequestProvider extends RestApiRequestProviderBase<ChangePasswordRequestParams>{
    private static final String METHOD_NAME = "/consumer/api/security/consumer/changePassword";
    private static final String SERVICE_REQUEST_NAME = "ChangePasswordRequest";

    @Override
    public String getMethodName(ChangePasswordRequestParams params) {
        return METHOD_NAME;
    }

    @Override
    public String getOperationName() {
        return SERVICE_REQUEST_NAME;
    }

    /**
     * The passwords go into the body unmasked, unlike in the params' toString. A null field leaves
     * no key, because JSONObject.put with a null value removes the mapping.
     */
    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, ChangePasswordRequestParams params) throws JSONException {
        requestJSON.put("username", params.username);
        requestJSON.put("oldPassword", params.oldPassword);
        requestJSON.put("newPassword", params.newPassword);
    }
}
