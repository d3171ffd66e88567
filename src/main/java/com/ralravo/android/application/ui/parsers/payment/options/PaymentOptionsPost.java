/*
 * Unlike the other request bodies, it does not extend BaseRequest; Gson writes it as an object
 * with a single header key.
 */
package com.ralravo.android.application.ui.parsers.payment.options;

import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the payment options: the header only.
 */
public class PaymentOptionsPost {

    @SerializedName("header")
    @Expose
    private Header header;

    public void setHeader(Header header) {
        this.header = header;
    }
}
