/*
 * Gson model of the applications search response: the session, the application list from
 * "searchResults", and passkey and procedure flags. It extends RestApiResult, so Gson fills the
 * base class fields as well. The status field is transient, which Gson skips by default, so it is
 * only set through setAppStatus.
 */
package com.ralravo.android.application.channel.rest;

import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.consumeraccount.domainmodel.Status;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplicationsResponse extends RestApiResult {

    @SerializedName("session")
    @Expose
    private Session session;
    @SerializedName("status")
    @Expose
    private transient Status status;
    @SerializedName("searchResults")
    @Expose
    private List<Application> vPubs = null;
    /**
     * Both "isPasskeyMatched" and "passkeyMatched" are mapped to separate fields;
     * isPasskeyMatched() and setPasskeyMatched read and write only this one.
     */
    @SerializedName("isPasskeyMatched")
    @Expose
    private Boolean isPasskeyMatched;
    @SerializedName("passkeyMatched")
    @Expose
    private Boolean passkeyMatched;
    /**
     * A primitive, so it is false when the key is missing, unlike the nullable Boolean flags.
     */
    @SerializedName("procedureEnabled")
    @Expose
    private boolean procedureEnabled;

    /**
     * Returns the raw Boolean, which is null when "isChannelPasskeyMatched" was missing; unboxing
     * it straight into a boolean would throw NullPointerException.
     */
    public Boolean isChannelPasskeyMatched() {
        return isChannelPasskeyMatched;
    }

    public void setChannelPasskeyMatched(Boolean channelPasskeyMatched) {
        isChannelPasskeyMatched = channelPasskeyMatched;
    }

    @SerializedName("isChannelPasskeyMatched")
    @Expose
    private Boolean isChannelPasskeyMatched;

    public boolean isProcedureEnabled() {
        return procedureEnabled;
    }

    public void setProcedureEnabled(boolean procedureEnabled) {
        this.procedureEnabled = procedureEnabled;
    }

    /**
     * Not read from the JSON: Gson puts "status" in RestApiResult (getStatus), which this field would clash with.
     */
    public Status getAppStatus() {
        return status;
    }

    public void setAppStatus(Status status) {
        this.status = status;
    }


    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public List<Application> getvPubs() {
        return vPubs;
    }

    public void setvPubs(List<Application> vPubs) {
        this.vPubs = vPubs;
    }

    public boolean isPasskeyMatched() {
        // Boolean.TRUE.equals maps a missing or null value to false instead of throwing on
        // unboxing.
        return Boolean.TRUE.equals(isPasskeyMatched);
    }

    public void setPasskeyMatched(boolean passkeyMatched) {
        isPasskeyMatched = passkeyMatched;
    }

}
