/*
 * Carries the credentials under the keys username and password. With no getters, the values leave
 * only through serialization, and an unset one is left out.
 */
package com.ralravo.android.application.ui.googlelogin.rest.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "user" object of a sign-in request.
 */
public class SignInUser {

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
