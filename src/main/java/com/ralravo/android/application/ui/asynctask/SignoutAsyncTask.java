/*
 * Not an AsyncTask: execute starts the asynchronous sign-out call with a handler built from the
 * activity and navigateToHome, and returns without waiting for the answer. If starting the call
 * throws, the error is logged and shown as a toast, and the session is kept.
 */
package com.ralravo.android.application.ui.asynctask;

import android.app.Activity;

import com.ralravo.android.application.SessionUtils;
import com.ralravo.android.application.ui.asynccallhandler.SignOutAsyncCallHandler;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.location.LocationSessionUtils;

/**
 * Signs the consumer out; SignOutAsyncCallHandler handles the answer. For an app that needs
 * sign-in the session is also cleaned up, so the app is closed.
 */
public class SignoutAsyncTask {
	private static final String LOG_TAG = "SignoutAsyncTask";

	private final Activity activity;
	private final boolean navigateToHome;
	private final boolean signinEnabled;

	public SignoutAsyncTask(Activity activity, boolean navigateToHome, boolean signinEnabled) {
		this.activity = activity;
		this.navigateToHome = navigateToHome;
		this.signinEnabled = signinEnabled;
	}

	public void execute() {
		try {
			new ConsumerAccountRestApiClient().signOutAsync(new SignOutAsyncCallHandler(activity, navigateToHome),
					LocationSessionUtils.getConsumerLocationInfo());
		} catch (Exception e) {
			LogManager.error(LOG_TAG, "signOut failed", e);
			UIUtils.showErrorToast(activity, e.getMessage());
			return;
		}
		// Cleanup runs right after the request is sent, not after its answer, and only when
		// signinEnabled is set.
		if (signinEnabled) {
			SessionUtils.cleanUpSession();
		}
	}
}
