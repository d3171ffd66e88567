/*
 * Holds the status block of a payment-options reply: a response code, title and message. Gson maps
 * each field from the JSON key of the same name. @Expose keeps the fields in use when a Gson
 * instance is set to skip fields that lack it. The setters only overwrite.
 */
package com.ralravo.android.application.ui.parsers.payment.options;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
