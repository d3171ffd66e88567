/*
 * Handles the reply to a preference-update request. When the reply carries preferences, it aligns
 * the launched application's push subscription with the flag given at construction. Errors show
 * the server message in an error toast before the base handler runs.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.gaf.rest.UpdatePreferenceResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.fs.notification.NotificationUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.utis.ApplicationPreferenceDBUtils;

public class UpdatePreferenceAsyncCallHandler extends
        RestApiAsyncCallHandlerBase<UpdatePreferenceResult> {

	/**
	 * Null with the one-argument constructor, in which case updateSubscriptionFlag changes
	 * nothing.
	 */
	private Boolean isPushSuscribed;

	public UpdatePreferenceAsyncCallHandler(Activity act) {
		super(act, true, false);
	}

	public UpdatePreferenceAsyncCallHandler(Activity act,
			Boolean isPushSuscribed) {
		super(act, true, false);

		this.isPushSuscribed = isPushSuscribed;
	}

	@Override
	public void handleResult(UpdatePreferenceResult result) {
		super.handleResult(result);

		if (result != null) {

			// A reply without a preferences list leaves subscriptions untouched.
			if (result.getPreferences() != null) {

				updateSubscriptionFlag();
			}

		}

	}

	@Override
	public void handleException(RestApiInvocationException exception) {
		RestApiResponseStatus invocationStatus = exception
		        .getInvocationStatus();
		UIUtils.showErrorToast(getActivity(),
		        invocationStatus.getResponseMessage());
		super.handleException(exception);
	}

	@Override
	protected int getProgressDialogTextResourceId() {
		return R.string.searchStr;
	}

	@Override
	public void handleException(RestParserException exception) {
		RestApiResponseStatus invocationStatus = exception
		        .getInvocationStatus();
		UIUtils.showErrorToast(getActivity(),
		        invocationStatus.getResponseMessage());
		super.handleException(exception);
	}

	@Override
	public void handleException(RemoteMethodHttpErrorException e) {
		UIUtils.showErrorToast(getActivity(), e.getResponseMessage());
		super.handleException(e);
	}

	/**
	 * Subscribes or unsubscribes the launched app id, then stores the same value as its
	 * preference, and does nothing when either the id or the flag is null. The id must parse as a
	 * long: "42" is stored under 42L, while a non-numeric id makes Long.parseLong throw after the
	 * subscription call has already run.
	 */
	private void updateSubscriptionFlag() {

		String appId = BusinessContext.getInstance().getLaunchedAppId();

		if (appId != null && isPushSuscribed != null) {

			if (isPushSuscribed) {

				NotificationUtils.subscribe(appId);
			} else {

				NotificationUtils.unsubscribe(appId);
			}

			ApplicationPreferenceDBUtils
					.saveSubscribePreference(Long.parseLong(appId),
							isPushSuscribed);
		}
	}
}
