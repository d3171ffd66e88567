/*
 * Builds the request for both payment-option and pricing lookups, choosing the path by whether
 * params.id is set and adding id to the request body.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOptionsRequestProvider extends RestApiRequestProviderBase<PaymentOptionsRequestParams> {


    @Override
    public String getMethodName(PaymentOptionsRequestParams paymentOptionsRequestParams) {

        // A non-null id gives /consumer/api/core/applications/application/pricing, and a null id
        // gives /consumer/api/core/payment/options.
        String methodName = paymentOptionsRequestParams.id!=null ? "/consumer/api/core/applications"+"/application/pricing" : "/consumer/api/core/payment/options";
        return methodName;
    }

    @Override
    public String getOperationName() {
        return "paymentOptions";
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, PaymentOptionsRequestParams params)
            throws JSONException {

            // In org.json, putting a null value removes the key, so the payment-options request
            // carries no id entry.
            requestJSON.put("id", params.id);

    }

}
