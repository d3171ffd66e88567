/*
 * Wraps one Datum and renders its id, paymentKey and name as JSON text.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.consumeraccount.domainmodel.Datum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment method a payment is made with; its string form is the "paymentOption" JSON object.
 */
public class PaymentOptions {

    private final Datum datum;

    public PaymentOptions(Datum datum) {
        this.datum = datum;
    }

    @Override
    public String toString() {
        // A new JSONObject is built on every call, so changes to the Datum show up in the next
        // string.
        JSONObject json = new JSONObject();
        try {
            json.put("id", datum.getId());
            json.put("paymentKey", datum.getPaymentKey());
            json.put("name", datum.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the object still holds the keys added before that put.
        return json.toString();
    }
}
