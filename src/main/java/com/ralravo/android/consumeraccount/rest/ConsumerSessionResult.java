/*
 * Extends RestApiResult with a Session, which DeviceRegisterResponseParser fills, or Gson fills
 * through the "session" key. toString appends the session after the base class's text.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumerSessionResult extends RestApiResult {
    @SerializedName("session")
    @Expose
    private Session session;

    public Session getSession() {
        return session;
    }

    public void setSession(Session dataObj) {
        this.session = dataObj;
    }

    @Override
    public String toString() {
        ObjectStringBuilder sb = new ObjectStringBuilder();
        sb.getUnderlyingStringBuilder().append(super.toString());
        sb.appendProperty("session", session);
        return sb.toString();
    }
}
