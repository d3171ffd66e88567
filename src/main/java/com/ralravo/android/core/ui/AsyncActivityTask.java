/*
 * Base class for background tasks tied to an activity that gives subclasses one progress dialog to
 * show and hide around their work. Errors from the dialog are logged instead of thrown, so a
 * dialog failure never ends the task.
 */
package com.ralravo.android.core.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ralravo.android.core.logging.LogManager;

public abstract class AsyncActivityTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	private static final String LOG_TAG = "AsyncActTask";
	private Activity activity;
	private final ProgressDialog progressDialog;

	public AsyncActivityTask(Activity activity) {
		this.activity = activity;
		// A single dialog instance is reused, so showProgressDialog only changes its message when
		// it is already visible.
		progressDialog = new ProgressDialog(activity);
	}

	protected Activity getActivity() {
		return this.activity;
	}

	protected void showProgressDialog(String message) {
		try {
			progressDialog.setMessage(message);
			progressDialog.show();
		} catch (Throwable tr) {
			LogManager.error(LOG_TAG,"An error occurred in showProgressDialog",tr);
		}
	}

	protected void hideProgressDialog() {
		try {
			// Checking isShowing first means hiding an already hidden dialog does nothing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Throwable tr) {
			LogManager.error(LOG_TAG,"An error occurred in hideProgressDialog",tr);
		}
	}
}
