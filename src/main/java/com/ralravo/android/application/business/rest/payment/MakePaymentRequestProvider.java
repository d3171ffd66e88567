package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class MakePaymentRequestProvider extends RestApiRequestProviderBase<MakePaymentRequestParams> {


    @Override
    public String getMethodName(MakePaymentRequestParams makePaymentRequestParams) {

        // The same endpoint is used whatever the params hold.
        String methodName = "/consumer/api/core/payment/save";
        return methodName;
    }

    @Override
    public String getOperationName() {
        return "makePayment";
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, MakePaymentRequestParams params)
            throws JSONException {
        // Expects the toString() of PaymentOptions and of Prices to be JSON text. It is parsed
        // as is, and a null paymentOptions or price throws
        // NullPointerException.
        JSONObject po = new JSONObject(params.paymentOptions.toString());
        JSONObject pr = new JSONObject(params.price.toString());

        requestJSON.put("applicationId", params.applicationId);
        requestJSON.put("paymentOption", po);
        requestJSON.put("price", pr);
        requestJSON.put("token", params.token);


    }

}
