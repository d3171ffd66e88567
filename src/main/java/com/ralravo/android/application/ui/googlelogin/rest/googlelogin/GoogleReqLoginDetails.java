/*
 * Sends three strings under the keys accessToken, idToken and state, with no getters. A field
 * never set stays null and default Gson omits it, so the server sees no key at all for it.
 */
package com.ralravo.android.application.ui.googlelogin.rest.googlelogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The tokens of a finished OIDC login and the state it was started with ("data" of fetchOIDCUser).
 */
public class GoogleReqLoginDetails {

    @SerializedName("accessToken")
    @Expose
    private String accessToken;

    @SerializedName("idToken")
    @Expose
    private String idToken;

    @SerializedName("state")
    @Expose
    private String state;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setState(String state) {
        this.state = state;
    }
}
