/*
 * Holds one app-wide flag saying whether a sign-up process is active, shared through a single
 * instance created when the class loads.
 */
package com.ralravo.android.application.ui.widgets;

public class LoginContext {

    private static final LoginContext LOGIN_CONTEXT= new LoginContext();

    private boolean isSignUpProcessActive;


    public static LoginContext getInstance() {
        return LOGIN_CONTEXT;
    }


    public boolean isSignUpProcessActive() {
        return isSignUpProcessActive;
    }

    public void setSignUpProcessActive(boolean signUpProcessActive) {
        isSignUpProcessActive = signUpProcessActive;
    }

}
