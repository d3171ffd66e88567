/*
 * Gson fills status and the list of Datum entries from the reply; a key missing from the reply
 * leaves its field null.
 */
package com.ralravo.android.application.ui.parsers.payment.options;

import com.ralravo.android.consumeraccount.domainmodel.Datum;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response body of the payment options endpoint.
 */
public class PaymentOptionsParser {

    @SerializedName("status")
    @Expose
    private Status status;

    @SerializedName("data")
    @Expose
    private List<Datum> data;
}
