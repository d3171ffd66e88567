/*
 * Gson model of the login options reply, carrying the session and the list of options.
 */
package com.ralravo.android.application.ui.googlelogin.rest.loginoptions;

import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.consumeraccount.domainmodel.Status;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginOptionResponse extends RestApiResult {

    @SerializedName("session")
    @Expose
    private Session session;

    /**
     * Stays null when the JSON has no data member, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<LoginOptionDetails> data = null;

    /**
     * transient makes Gson skip this field by default, so status is neither read nor written.
     */
    @SerializedName("status")
    @Expose
    private transient Status status;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public List<LoginOptionDetails> getData() {
        return data;
    }

    public void setData(List<LoginOptionDetails> data) {
        this.data = data;
    }

}
