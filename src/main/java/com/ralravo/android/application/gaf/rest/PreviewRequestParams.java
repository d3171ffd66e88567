package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

/**
 * A class holding request parameters for PreviewRequestProvider. Request
 * parameters hold all the values needed as input for the request invocation
 * (passKey)
 */
public class PreviewRequestParams  extends RestApiParams {

    /**
     * Sent in the request body under the key "passkey".
     */
    public String passKey;

    @Override
    public String toString() {
        return "AppConfigRequestParams [passKey=" + passKey + "]";
    }

}
