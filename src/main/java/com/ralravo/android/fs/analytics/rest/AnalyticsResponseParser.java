/*
 * Reads the analytics upload response, copying only its status object into the RestApiResult
 * through the base class's statusParser; AnalyticsService checks that status for an error before
 * deleting the uploaded rows.
 */
package com.ralravo.android.fs.analytics.rest;

import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.ralravo.android.services.business.rest.RestApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsResponseParser extends RestApiResponseParserBase<RestApiResult> {
    private static final String SERVICE_RESPONSE_NAME = "localActivityResponse";

    @Override
    public String getOperationName() {

        return SERVICE_RESPONSE_NAME;
    }

    @Override
    protected void parseResponseJson(RestApiResult result, JSONObject jsonObj) throws JSONException {
        // A missing "status" key makes JSONObject.get throw JSONException, which this method
        // declares.
        if (jsonObj.get("status") != null) {

            result.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status")));
        }


    }

}
