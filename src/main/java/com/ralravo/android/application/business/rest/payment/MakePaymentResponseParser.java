/*
 * Reads the makePayment response by walking its top-level JSON keys. "status" goes to the
 * inherited statusParser and "session" to a new SessionParser, and each parsed value is stored on
 * the MakePaymentResult. Keys match ignoring case, and other keys or JSON null values are skipped.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.consumeraccount.rest.SessionParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MakePaymentResponseParser extends RestApiResponseParserBase<MakePaymentResult> {


    @Override
    public String getOperationName() {
        return "makePayment";
    }

    @Override
    protected void parseResponseJson(MakePaymentResult result, JSONObject jsonObj)
            throws RestApiInvocationException, JSONException {
        Iterator<String> keys = jsonObj.keys();
        String key;
        while (keys.hasNext()) {

            key = keys.next();
            if (!jsonObj.isNull(key)) {

                if (key.equalsIgnoreCase("status")) {
                    result.setStatus(statusParser.parse(null, jsonObj.getJSONObject(key)));
                } else if (key.equalsIgnoreCase("session")) {

                    // A new SessionParser is created for each session parsed, so no parser
                    // instance is reused between responses.
                    result.setSession(new SessionParser().parse(null, jsonObj.getJSONObject(key)));
                }
            }
        }
    }

}
