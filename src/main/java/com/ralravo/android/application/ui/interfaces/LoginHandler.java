/*
 * Callbacks for the Google sign-in click and for showing another fragment.
 */
package com.ralravo.android.application.ui.interfaces;

import android.support.v4.app.Fragment;

public interface LoginHandler {

    void onGoogleSignInClick();

    void changeScreen(Fragment fragment, boolean isBack, boolean isSwitch);
}
