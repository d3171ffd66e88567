package com.ralravo.android.application.ui.parsers.payment.save;

import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response body for the payment save endpoint.
 */
public class MakePaymentParser extends RestApiResult {

    /**
     * This maps to the domain-model Status, not to the Status class in this package, so the two
     * must be kept apart.
     */
    @SerializedName("status")
    @Expose
    private transient com.ralravo.android.consumeraccount.domainmodel.Status status;
    @SerializedName("session")
    @Expose
    private Session session;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
