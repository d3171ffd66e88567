/*
 * Holds the status block of a service response, namely a code, a title and a message, all kept as
 * text, which Gson fills from the matching JSON keys.
 */
package com.ralravo.android.consumeraccount.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with no checks; any key absent from the JSON leaves its field null.
 */
public class Status {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseTitle")
    @Expose
    private String responseTitle;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseTitle() {
        return responseTitle;
    }

    public void setResponseTitle(String responseTitle) {
        this.responseTitle = responseTitle;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

}
