/*
 * Background task that sends a device token to the notification REST API. The request also carries
 * the consumer location info and the account's session token, device id and business id.
 * Afterwards NotificationContext's registration flag is set true only for a successful send with a
 * non-null token. REST invocation, parsing and HTTP errors are shown as dialogs, posted to the
 * activity's UI thread because doInBackground runs off it.
 */
package com.ralravo.android.fs.notification;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.fs.notification.rest.api.NotificationRestApiClient;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;

public class RegisterForNotificaitonTask extends AsyncTask<Void, Void, Boolean> {

	String regId;
	Activity context;

	/**
	 * regId may be null; a successful send with a null token clears the registration flag.
	 */
	RegisterForNotificaitonTask(final Activity context, final String regId) {
		this.context = context;
		this.regId = regId;
	}

	@Override
	protected Boolean doInBackground(final Void... args) {
		NotificationRestApiClient client = new NotificationRestApiClient();
		sendDeviceTokenforNotification(client);
		return null;
	}

	private boolean sendDeviceTokenforNotification(final NotificationRestApiClient client) {

		try {
			ConsumerLocationInfo consumerLocationInfo = LocationSessionUtils.getConsumerLocationInfo();
			// The call runs on the background thread and may throw any of the three exceptions
			// caught below.
			RestApiResult result =
			                client.sendDeviceToken(consumerLocationInfo, null, ConsumerAccountContext.getInstance()
			                                                                                         .getSessionToken(),
			                                       ConsumerAccountContext.getInstance().getDeviceId(),
			                                       ConsumerAccountContext.getInstance().getBusinessId(), this.regId);

			if (!result.isErrored()) {
				// On success the flag follows the token: non-null marks the device registered,
				// null marks it unregistered.
				if (regId != null) {
					NotificationContext.getInstance().setDeviceRegisteredForNotification(true);
				} else {
					NotificationContext.getInstance().setDeviceRegisteredForNotification(false);
				}
			
				return true;
			} else {
				// An errored result always clears the flag, whatever the token.
				NotificationContext.getInstance().setDeviceRegisteredForNotification(false);
				return false;

			}

		} catch (final RestApiInvocationException e) {
			final RestApiResponseStatus status = e.getInvocationStatus();
			// Dialogs must be built on the UI thread, so the exception's status is captured as a
			// final local and used inside the posted Runnable.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UIUtils.createExceptionDialog(context, status.getResponseTitle(), status.getResponseMessage()).show();
				}
			});

		} catch (RestParserException e) {
			final RestApiResponseStatus status = e.getInvocationStatus();
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UIUtils.createExceptionDialog(context, status.getResponseTitle(), status.getResponseMessage()).show();
				}
			});

		} catch (RemoteMethodHttpErrorException e) {

			// The caught exception is effectively final, so the Runnable can read its title and
			// message directly.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UIUtils.createExceptionDialog(context, e.getResponseTitle(), e.getResponseMessage()).show();
				}
			});

		}
		// Reached only after one of the exceptions above has been caught and its dialog posted.
		return true;

	}

}
