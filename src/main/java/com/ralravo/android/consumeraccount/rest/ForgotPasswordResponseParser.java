/*
 * Copies only the status object of a forgot-password response into the result, through the
 * inherited statusParser.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.ralravo.android.services.business.rest.RestApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordResponseParser extends RestApiResponseParserBase<RestApiResult> {
    @Override
    public String getOperationName() {
        return "ForgotPasswordResponse";
    }
    @Override
    protected void parseResponseJson(RestApiResult result, JSONObject jsonObj) throws RestApiInvocationException,
            JSONException {
        // get throws JSONException when status is missing. A JSON null passes this check but then
        // fails in getJSONObject.
        if (jsonObj.get("status") != null) {
            result.setStatus(statusParser.parse(null,
                    jsonObj.getJSONObject("status")));
        }
    }
}
