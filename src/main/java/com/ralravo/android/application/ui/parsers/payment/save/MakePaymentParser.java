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
     * The domain-model Status, not the Status class in this package. Gson reads "status" into
     * RestApiResult (getStatus), which this field would clash with.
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
