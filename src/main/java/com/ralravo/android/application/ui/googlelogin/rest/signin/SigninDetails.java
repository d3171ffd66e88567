/*
 * Gson model wrapping the signed-in user under the user key; the field stays null when the JSON
 * omits it.
 */
package com.ralravo.android.application.ui.googlelogin.rest.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SigninDetails {
    @SerializedName("user")
    @Expose
    private SignInUser user;

    public SignInUser getUser() {
        return user;
    }

    public void setUser(SignInUser user) {
        this.user = user;
    }
}
