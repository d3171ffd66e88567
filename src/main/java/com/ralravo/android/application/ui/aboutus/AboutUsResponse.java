/*
 * Gson model of the about-us reply: the "session" and "data" keys are filled by name onto their
 * fields, while the channel status lives outside the JSON mapping and is set by callers.
 */
package com.ralravo.android.application.ui.aboutus;

import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.consumeraccount.domainmodel.Status;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsResponse extends RestApiResult {

    @SerializedName("status")
    @Expose
    private transient Status status;


    /**
     * Session from the reply's "session" key; Gson leaves it null when the key is missing.
     */
    @SerializedName("session")
    @Expose
    private Session session;

    /**
     * Holds the about-us payload from the "data" key; also null when that key is absent.
     */
    @SerializedName("data")
    @Expose
    private AboutUsData data;

    /**
     * Not read from the JSON: Gson puts "status" in RestApiResult (getStatus), which this field would clash with.
     */
    public Status getChannelStatus() {
        return status;
    }

    public void setChannelStatus(Status status) {
        this.status = status;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }


    public AboutUsData getData() {
        return data;
    }

    public void setData(AboutUsData data) {
        this.data = data;
    }
}
