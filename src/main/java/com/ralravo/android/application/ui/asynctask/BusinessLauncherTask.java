/*
 * Raises the static isRunning flag and shows a translucent progress dialog, then registers the
 * device in the background only when ConsumerAccountContext says it is not yet registered. On the
 * UI thread it then drops the flag, closes the dialog and calls launchFinish.
 */
package com.ralravo.android.application.ui.asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;

import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;

/**
 * Opens a business: registers the device first when it has no session yet, then tells the
 * caller to go on.
 */
public class BusinessLauncherTask extends AsyncTask<Void, Void, Void> {

	/**
	 * The caller's callback; launchFinish runs on the UI thread once the task ends.
	 */
	public interface BusinessAsyncResponse {
		void launchFinish();
	}

	public static boolean isRunning;

	private final Activity activity;
	private final BusinessAsyncResponse response;
	private Dialog progressDialog;

	public BusinessLauncherTask(Activity activity, BusinessAsyncResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	protected void onPreExecute() {
		isRunning = true;
		progressDialog = new Dialog(activity, android.R.style.Theme_Translucent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.custom_progress_dialog);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Nothing comes back from registration, so onPostExecute calls launchFinish the same way
		// whether or not registration ran.
		if (!ConsumerAccountContext.getInstance().isDeviceRegistered()) {
			new BaseAppInitializer().deviceRegister(new ConsumerAccountRestApiClient(), activity);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		isRunning = false;
		progressDialog.dismiss();
		response.launchFinish();
	}
}
