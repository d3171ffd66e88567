/*
 * Reads the status and session blocks of a device-registration response into a
 * ConsumerSessionResult. Each block is optional and checked with has, and the session goes through
 * a new SessionParser on every call.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegisterResponseParser extends RestApiResponseParserBase<ConsumerSessionResult> {

    @Override
    public String getOperationName() {
        return "deviceRegisterResponse";
    }

    @Override
    protected void parseResponseJson(ConsumerSessionResult result, JSONObject jsonObj) throws JSONException {

        if (jsonObj.has("status")) {
            result.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status")));

        }

        if ( jsonObj.has("session")) {
            result.setSession(new SessionParser().parse(null, jsonObj.getJSONObject("session")));
        }
    }
}
