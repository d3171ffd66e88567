/*
 * Read-only: Gson fills name and state from the reply, and the getters return them, null for any
 * key the reply leaves out.
 */
package com.ralravo.android.application.ui.googlelogin.rest.loginoptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One login option of the login options reply: its provider name and the state value sent with its
 * authorization request.
 */
public class LoginOptionDetails {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("state")
    @Expose
    private String state;

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
