/*
 * Has just the header, so its JSON is an object with one header key; with no header set, default
 * Gson writes an empty object.
 */
package com.ralravo.android.application.ui.googlelogin.rest.loginoptions;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the login options: the header only.
 */
public class LoginOptionRequest extends BaseRequest {

    @Expose
    @SerializedName("header")
    private Header header;

    public void setHeader(Header header) {
        this.header = header;
    }
}
