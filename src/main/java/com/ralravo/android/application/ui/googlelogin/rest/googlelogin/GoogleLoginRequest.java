/*
 * Serializes as an object with header and data, where data holds the tokens from
 * GoogleReqLoginDetails. A part that was never set stays null, and default Gson leaves its key out
 * of the body.
 */
package com.ralravo.android.application.ui.googlelogin.rest.googlelogin;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of fetchOIDCUser: the header and the login tokens.
 */
public class GoogleLoginRequest extends BaseRequest {

    @Expose
    @SerializedName("header")
    private Header header;

    @Expose
    @SerializedName("data")
    private GoogleReqLoginDetails data;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setData(GoogleReqLoginDetails data) {
        this.data = data;
    }
}
