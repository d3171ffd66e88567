/*
 * Base handler for asynchronous REST calls that runs a translucent, untitled progress dialog and
 * optional error toasts around each call. The constructors find an activity, either from an
 * IController or passed in directly. They build the dialog on that activity's parent when one
 * exists and hand the dialog to a RalravoActivity as its spinner. handleOnPreExecute shows the
 * dialog, and handleResult or any of the three handleException overloads hides it under the same
 * three conditions, so every show is matched by a hide. Subclasses only supply the progress text
 * resource; the Context-only and no-argument constructors create no dialog and turn both flags
 * off.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.activity.RemoteMethodHttpExceptionDisplayHelper;
import com.ralravo.android.application.ui.activity.RestParserExceptionDisplayHelper;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;

public abstract class RestApiAsyncCallHandlerBase<TResult extends RestApiResult>
		implements IRestApiAsyncCallHandler<TResult> {
	private static final String LOG_TAG = "AsyncCallHandler";

	/**
	 * Null when the handler is built from a Context or with no arguments, so getActivity then
	 * returns null.
	 */
	private Activity activity;
	/**
	 * The same object as activity in the activity-based constructors; only the Context constructor
	 * sets it on its own.
	 */
	private Context context;
	/**
	 * Null in the Context and no-argument constructors. The private show and hide methods throw
	 * IllegalStateException in that case, but the handle methods never reach them there because
	 * both flags are false.
	 */
	private final Dialog progressDialog;
	/**
	 * Stays null for the Activity, Context and no-argument constructors.
	 */
	protected IController controller;
	protected final boolean showProgressDialog;
	protected final boolean showInvocationErrorToasts;

	public RestApiAsyncCallHandlerBase(IController controller,
			boolean showProgressDialog, boolean showInvocationErrorToasts) {
		this.controller = controller;
		this.activity = controller.getActivity();
		this.context = activity;

		// When the activity is embedded in another activity, the dialog is built on the parent's
		// context; otherwise it is built on the activity itself.
		if (activity.getParent() != null)
		{
			progressDialog = new Dialog(activity.getParent(),
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		else
		{
			progressDialog = new Dialog(activity,
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// The dialog is handed to RalravoActivity instances only; other activities never receive
		// it.
		if (activity instanceof RalravoActivity)
			((RalravoActivity) activity).setSpinner(progressDialog);

		this.showProgressDialog = showProgressDialog;
		this.showInvocationErrorToasts = showInvocationErrorToasts;
	}
	
	public RestApiAsyncCallHandlerBase(IController controller,
			boolean showProgressDialog, boolean showInvocationErrorToasts,boolean cancelable) {
		this.controller = controller;
		this.activity = controller.getActivity();
		this.context = activity;

		if (activity.getParent() != null)
		{
			progressDialog = new Dialog(activity.getParent(),
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		else
		{
			progressDialog = new Dialog(activity,
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		// Dialogs are cancelable by default, so only the false case needs a call; with cancelable
		// false, the back key no longer dismisses the spinner.
		if(!cancelable)
			progressDialog.setCancelable(false);

		if (activity instanceof RalravoActivity)
			((RalravoActivity) activity).setSpinner(progressDialog);

		this.showProgressDialog = showProgressDialog;
		this.showInvocationErrorToasts = showInvocationErrorToasts;
	}
	
	public RestApiAsyncCallHandlerBase(Activity activity,
			boolean showProgressDialog, boolean showInvocationErrorToasts) {
		this.activity = activity;
		this.context = activity;

		if (this.activity.getParent() != null)
		{
			progressDialog = new Dialog(this.activity.getParent(),
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		else
		{
			progressDialog = new Dialog(this.activity,
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		if (activity instanceof RalravoActivity)
			((RalravoActivity) activity).setSpinner(progressDialog);

		this.showProgressDialog = showProgressDialog;
		this.showInvocationErrorToasts = showInvocationErrorToasts;
	}

	public RestApiAsyncCallHandlerBase(IController controller) {
		this.controller = controller;
		this.activity = controller.getActivity();
		this.context = activity;

		if (activity.getParent() != null)
		{
			progressDialog = new Dialog(activity.getParent(),
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		else
		{
			progressDialog = new Dialog(activity,
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (activity instanceof RalravoActivity)
			((RalravoActivity) activity).setSpinner(progressDialog);

		// The dialog is still built and handed to a RalravoActivity, but with both flags false
		// this base never shows it and never toasts errors.
		this.showProgressDialog = false;
		this.showInvocationErrorToasts = false;
	}

	public RestApiAsyncCallHandlerBase(Activity activity) {
		this.activity = activity;
		this.context = activity;

		if (this.activity.getParent() != null)
		{
			progressDialog = new Dialog(this.activity.getParent(),
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		else
		{
			progressDialog = new Dialog(this.activity,
					android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		if (activity instanceof RalravoActivity)
			((RalravoActivity) activity).setSpinner(progressDialog);

		this.showProgressDialog = false;
		this.showInvocationErrorToasts = false;
	}

	/**
	 * No activity or controller is kept, so getActivity returns null and no dialog exists.
	 */
	public RestApiAsyncCallHandlerBase(Context context) {
		this.context = context;
		this.progressDialog = null;
		this.showProgressDialog = false;
		this.showInvocationErrorToasts = false;
	}

	public RestApiAsyncCallHandlerBase() {
		this.progressDialog = null;
		this.showProgressDialog = false;
		this.showInvocationErrorToasts = false;
	}

	protected IController getController() {
		return this.controller;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	protected Context getContext() {
		return context;
	}

	private void showProgressDialog(String text) {
		if (progressDialog == null)
			throw new IllegalStateException(
					"Cannot call showProgressDialog unless an activity has been provided");

		try {
			// The layout is set again on every show. Any failure while setting it or showing the
			// dialog is logged and swallowed, so the caller's flow goes on.
			progressDialog.setContentView(R.layout.custom_progress_dialog);
			progressDialog.show();
		} catch (Throwable tr) {
			LogManager.error(LOG_TAG, "An error occurred in showProgressDialog",
					tr);
		}
	}

	private void hideProgressDialog() {
		if (progressDialog == null)
			throw new IllegalStateException(
					"Cannot call hideProgressDialog unless an activity has been provided");

		try {
			// The isShowing check skips dismiss when the dialog is not on screen, for instance
			// when it was already dismissed.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Throwable tr) {
			LogManager.error(LOG_TAG, "An error occurred in hideProgressDialog",
					tr);
		}
	}

	@Override
	public void handleOnPreExecute() {
		// The dialog appears only if the flag is set, the activity is a RalravoActivity, and
		// isNeedSpinner() is true.
		if (showProgressDialog) {
			if (activity instanceof RalravoActivity) {
				// The subclass's resource id is turned into text here, so an invalid id throws
				// from getString before the dialog is touched.
				if (((RalravoActivity) activity).isNeedSpinner())
					showProgressDialog(getActivity().getString(
							getProgressDialogTextResourceId()));
			}
		}
	}

	@Override
	public void handleResult(TResult result) {
		// Uses the same three checks as handleOnPreExecute, so the dialog is hidden only in a
		// setup where it could have been shown.
		if (showProgressDialog) {
			if (activity instanceof RalravoActivity)
				if (((RalravoActivity) activity).isNeedSpinner())
					hideProgressDialog();
		}
	}

	@Override
	public void handleException(RestApiInvocationException exception) {
		if (showProgressDialog) {
			if (activity instanceof RalravoActivity)
				if (((RalravoActivity) activity).isNeedSpinner())
					hideProgressDialog();
		}
		// Runs after the hide. With the flag off, the exception is not reported here and
		// subclasses must report it themselves.
		if (showInvocationErrorToasts)
			RestApiInvocationExceptionDisplayHelper.showErrorMessage(
					getActivity(), exception);
	}

	@Override
	public void handleException(RestParserException exception) {
		if (showProgressDialog) {
			if (activity instanceof RalravoActivity)
				if (((RalravoActivity) activity).isNeedSpinner())
					hideProgressDialog();
		}
		// Parser failures use their own display helper, separate from the status-code table used
		// for invocation errors.
		if (showInvocationErrorToasts)
			RestParserExceptionDisplayHelper.showErrorMessage(getActivity(),
					exception);
	}

	@Override
	public void handleException(
			RemoteMethodHttpErrorException remoteMethodHttpErrorException) {
		if (showProgressDialog) {
			if (activity instanceof RalravoActivity)
				if (((RalravoActivity) activity).isNeedSpinner())
					hideProgressDialog();
		}
		// HTTP errors go to a third helper; the three overloads differ only in which helper
		// formats the message.
		if (showInvocationErrorToasts)
			RemoteMethodHttpExceptionDisplayHelper.showErrorMessage(
					getActivity(), remoteMethodHttpErrorException);
	}

	/**
	 * Must return a valid string resource id; it is read only when the progress dialog is about to
	 * be shown.
	 */
	protected abstract int getProgressDialogTextResourceId();
}
