/*
 * Gson writes the header and the SigninDetails under header and data. A part left unset stays
 * null, and default Gson drops its key from the body.
 */
package com.ralravo.android.application.ui.googlelogin.rest.signin;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the password sign-in: the header and the user's credentials.
 */
public class SignInRequest extends BaseRequest {

    @Expose
    @SerializedName("header")
    private Header header;

    @Expose
    @SerializedName("data")
    private SigninDetails data;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setData(SigninDetails data) {
        this.data = data;
    }
}
