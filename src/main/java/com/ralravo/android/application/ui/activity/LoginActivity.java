/*
 * Holds two strings, the account text and the sign-up text, with plain getters and setters. Both
 * stay null until a caller sets them.
 */
package com.ralravo.android.application.ui.activity;

public class LoginActivity extends RalravoActivityBase {

    private String myAccountText;
    private String whySignUpText;

    public String getMyAccountText() {
        return myAccountText;
    }

    public void setMyAccountText(String myAccountText) {
        this.myAccountText = myAccountText;
    }

    public String getWhySignUpText() {
        return whySignUpText;
    }

    public void setWhySignUpText(String whySignUpText) {
        this.whySignUpText = whySignUpText;
    }

}
