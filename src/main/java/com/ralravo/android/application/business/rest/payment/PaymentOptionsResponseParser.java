/*
 * Parses the payment-options response into a PaymentOptionsResult by walking the top-level JSON
 * keys. "status" goes to the inherited statusParser, "session" to a new SessionParser, and the
 * "data" array to a list parser that turns each element into a Datum through DatumParser. Keys
 * match ignoring case, and unknown keys or JSON null values are skipped, leaving those parts of
 * the result unset.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.consumeraccount.domainmodel.Datum;
import com.ralravo.android.consumeraccount.rest.SessionParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOptionsResponseParser extends RestApiResponseParserBase<PaymentOptionsResult> {
    /**
     * Created once for each parser instance and reused on every parse; it applies DatumParser to
     * each array element.
     */
    private JsonListObjectParser<Datum> dataListParser = new JsonListObjectParser<Datum>(
            new DatumParser(), "data");


    @Override
    public String getOperationName() {
        return "paymentOptions";
    }

    @Override
    protected void parseResponseJson(PaymentOptionsResult result, JSONObject jsonObj)
            throws RestApiInvocationException, JSONException {
        Iterator<String> keys = jsonObj.keys();
        String key;
        while (keys.hasNext()) {

            key = keys.next();
            if (!jsonObj.isNull(key)) {

                if (key.equalsIgnoreCase("status")) {
                    result.setStatus(statusParser.parse(null, jsonObj.getJSONObject(key)));
                } else if (key.equalsIgnoreCase("session")) {

                    result.setSession(new SessionParser().parse(null, jsonObj.getJSONObject(key)));
                } else if (key.equalsIgnoreCase("data")) {
                    // Passes the result as the parent object, and getJSONArray throws
                    // JSONException when "data" is not an array.
                    result.setData(dataListParser.parse(result, jsonObj.getJSONArray(key)));
                }
            }
        }
    }

}
