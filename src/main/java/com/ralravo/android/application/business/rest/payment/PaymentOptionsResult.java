/*
 * Payment options reply that adds the session and a list of payment methods to RestApiResult; each
 * method is a Datum that PaymentOptions can render.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.consumeraccount.domainmodel.Datum;
import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.List;

/**
 * The payment options reply: session and the offered payment methods.
 */
public class PaymentOptionsResult extends RestApiResult {

    private Session session;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<Datum> data;

    public void setSession(Session session) {
        this.session = session;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
