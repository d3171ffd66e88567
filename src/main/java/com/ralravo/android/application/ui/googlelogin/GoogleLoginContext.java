/*
 * Holds login state shared across screens in one eagerly created instance: the login options list,
 * an AppAuth configuration callback, an identity provider and two flags for an in-progress login
 * and a successful sign-in.
 */
package com.ralravo.android.application.ui.googlelogin;

import com.ralravo.android.application.ui.googlelogin.rest.loginoptions.LoginOptionDetails;

import java.util.List;

import net.openid.appauth.AuthorizationServiceConfiguration;

public class GoogleLoginContext  {

    private List<LoginOptionDetails> data;
    /**
     * Created at class load; getInstance always returns this same object, so every caller sees the
     * same fields.
     */
    private static final GoogleLoginContext LOGIN_CONTEXT = new GoogleLoginContext();
    public AuthorizationServiceConfiguration.RetrieveConfigurationCallback retrieveCallback;
    public IdentityProvider idp;
    private boolean loginInProgress;
    private boolean signInSuccess;

    public static GoogleLoginContext getInstance(){

        return LOGIN_CONTEXT;
    }

    public List<LoginOptionDetails> getData() {
        return data;
    }

    public void setData(List<LoginOptionDetails> data) {
        this.data = data;
    }

    public boolean isSignInSuccess() {
        return signInSuccess;
    }

    public void setSignInSuccess(boolean signInSuccess) {
        this.signInSuccess = signInSuccess;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }
}
