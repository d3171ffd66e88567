/*
 * Result of a makePayment call, adding a Status and a Session to the base RestApiResult;
 * MakePaymentResponseParser fills the session through setSession.
 */
package com.ralravo.android.application.business.rest.payment;

import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.consumeraccount.domainmodel.Status;
import com.ralravo.android.services.business.rest.RestApiResult;

public class MakePaymentResult extends RestApiResult{

    private Status mStatus;
    private Session session;


    public Status getmStatus() {
        return mStatus;
    }

    public void setmStatus(Status mStatus) {
        this.mStatus = mStatus;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
