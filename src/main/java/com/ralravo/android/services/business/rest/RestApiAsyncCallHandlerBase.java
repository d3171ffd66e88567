/*
 * Base implementation of the async-call callbacks that manages an optional full-screen translucent
 * progress dialog and, on failure, optional error Toasts. The constructors decide the state. Those
 * given a controller or activity build the dialog up front. The Context and no-argument forms
 * leave the dialog null and force both flags off, so the dialog methods that reject a null dialog
 * are never reached. handleOnPreExecute shows the dialog, and each result or exception handler
 * hides it before any Toast; subclasses supply only the dialog text resource id.
 */
package com.ralravo.android.services.business.rest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.R;

public abstract class RestApiAsyncCallHandlerBase<TResult extends RestApiResult> implements IRestApiAsyncCallHandler<TResult> {

	private static final String LOG_TAG = "AsyncCallHandler";

	private IController controller;
	private Activity activity;
	private Context context;
	private final Dialog progressDialog;
	/**
	 * Both flags are fixed at construction. When showProgressDialog is true the dialog must be
	 * non-null, and every constructor that can set it true also creates the dialog.
	 */
	protected final boolean showProgressDialog;
	protected final boolean showInvocationErrorToasts;
	
	public RestApiAsyncCallHandlerBase(IController controller, boolean showProgressDialog, boolean showInvocationErrorToasts) {
		
		this.controller = controller;
		this.activity = controller.getActivity();
		this.context = activity;
		
		// When the activity is embedded in a parent activity, the dialog is created against the
		// parent instead of the child.
		if (activity.getParent() != null){
			this.progressDialog = new Dialog(activity.getParent(),android.R.style.Theme_Translucent);
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		}else{
			this.progressDialog = new Dialog(activity,android.R.style.Theme_Translucent);
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		}
		
		this.showProgressDialog = showProgressDialog;
		this.showInvocationErrorToasts = showInvocationErrorToasts;
	}
	
	public RestApiAsyncCallHandlerBase(Activity activity, boolean showProgressDialog, boolean showInvocationErrorToasts) {
		
		this.activity = activity;
		this.context = this.activity;
		
		if (this.activity.getParent() != null){
			this.progressDialog = new Dialog(this.activity.getParent(),android.R.style.Theme_Translucent);
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		}else{
			this.progressDialog = new Dialog(this.activity,android.R.style.Theme_Translucent);
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		}
		this.showProgressDialog = showProgressDialog;
		this.showInvocationErrorToasts = showInvocationErrorToasts;
	}
	public RestApiAsyncCallHandlerBase(IController controller) {
		
		this.controller = controller;
		this.activity = controller.getActivity();
		this.context = activity;
		
		if (activity.getParent() != null){
			this.progressDialog = new Dialog(activity.getParent(),android.R.style.Theme_Translucent);
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		}else{
			this.progressDialog = new Dialog(activity,android.R.style.Theme_Translucent);
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		}	
		// The controller-only and activity-only forms never show the dialog or Toasts, though they
		// still create the dialog object.
		this.showProgressDialog = false;
		this.showInvocationErrorToasts = false;
	}
	
	public RestApiAsyncCallHandlerBase(Activity activity) {
		
		this.activity = activity;
		this.context = this.activity;
		
		if (this.activity.getParent() != null){
			this.progressDialog = new Dialog(this.activity.getParent(),android.R.style.Theme_Translucent);
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		}else{
			this.progressDialog = new Dialog(this.activity,android.R.style.Theme_Translucent);
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		}
		this.showProgressDialog = false;
		this.showInvocationErrorToasts = false;
	}
	
	/**
	 * Leaves activity null, so getActivity returns null. RestApiClientAsyncTaskBase then skips
	 * every exception callback and delivers only handleResult.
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
		return controller;
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	protected Context getContext() {
		return this.context;
	}
	
	/**
	 * Throws if no dialog exists. Otherwise, failures while setting the layout or showing the
	 * window are only logged, and the caller continues.
	 */
	private void showProgressDialog(String message) {

		if(progressDialog == null) {
	        throw new IllegalStateException("Cannot call showProgressDialog unless an activity has been provided");
		}
		
        try {

        	progressDialog.setContentView(R.layout.custom_progress_dialog);
			progressDialog.show();
        	
        }catch(Throwable tr){
			LogManager.error(LOG_TAG, "An error occurred in showProgressDialog", tr);
		}
	}	
	
	private void hideProgressDialog(){
		
		if(progressDialog == null) {
	        throw new IllegalStateException("Cannot call hideProgressDialog unless an activity has been provided");
		}
		
		try{
			// Dismisses only when showing, so a hide after a failed show, or a second hide, does
			// nothing.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
        }catch(Throwable tr){
			LogManager.error(LOG_TAG, "An error occurred in hideProgressDialog", tr);
		}
	}
	
	public void handleOnPreExecute() {
		if(showProgressDialog) {
			// The resource id is requested only when the dialog is enabled, so subclasses that
			// never show it are not asked for text.
			showProgressDialog(getActivity().getString(getProgressDialogTextResourceId()));
		}
	}
	
	/**
	 * Subclasses that override this should call super, or the progress dialog stays on screen.
	 */
	public void handleResult(TResult result) {
		if(showProgressDialog) {
			hideProgressDialog();
		}
	}
	
	/**
	 * Each exception handler hides the dialog first, so it is already gone when the error Toast
	 * appears.
	 */
	public void handleException(RestApiInvocationException ex) {
		if(showProgressDialog) {
			hideProgressDialog();
		}
		if(showInvocationErrorToasts) {
			RestApiInvocationExceptionDisplayHelper.showErrorMessage(getActivity(), ex);
		}
	}
	
	public void handleException(RestParserException ex) {
		if(showProgressDialog) {
			hideProgressDialog();
		}
		if(showInvocationErrorToasts) {
			RestParserExceptionDisplayHelper.showErrorMessage(getActivity(), ex);
		}
	}
	
	public void handleException(RemoteMethodHttpErrorException ex) {
		if(showProgressDialog) {
			hideProgressDialog();
		}
		if(showInvocationErrorToasts) {
			RemoteMethodHttpExceptionDisplayHelper.showErrorMessage(getActivity(), ex);
		}
	}
	
	protected abstract int getProgressDialogTextResourceId();
}
