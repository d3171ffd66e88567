package com.ralravo.android.application.ui.procedures.add;

import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.consumeraccount.domainmodel.Status;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to both add-to-procedure calls, single and multiple. Its status is read by RestApiResult; this one has no
 * accessor here, so callers only see the session.
 */
public class AddToProcedureRes extends RestApiResult {
    @SerializedName("status")
    @Expose
    private transient Status status;
    /**
     * Read from the "session" key. It stays null if the reply has no such key.
     */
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
