/*
 * Reads only the status object of a change-password response into the result, using the
 * statusParser inherited from RestApiResponseParserBase.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.ralravo.android.services.business.rest.RestApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordResponseParser extends RestApiResponseParserBase<RestApiResult> {
    @Override
    public String getOperationName() {
        return "ChangePasswordResponse";
    }

    @Override
    protected void parseResponseJson(RestApiResult result, JSONObject jsonObj) throws RestApiInvocationException,
            JSONException {
        // JSONObject.get throws JSONException when status is absent rather than returning null, so
        // such a response fails here instead of skipping this block.
        if (jsonObj.get("status") != null) {
            result.setStatus(statusParser.parse(null,
                    jsonObj.getJSONObject("status")));
        }
    }
}
