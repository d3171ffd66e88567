/*
 * Turns each incoming push data payload into a Notification and a status-bar entry. Tapping the
 * entry starts LaunchVPubActivity with the application id, business id, title and the Notification
 * as extras.
 */
package com.ralravo.android.application;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralravo.android.application.ui.activity.LaunchVPubActivity;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.fs.notification.domainmodel.Notification;

import java.util.Map;

/**
 * Shows each pushed message of an app as a status-bar notification that opens the app
 * (LaunchVPubActivity) with the message as its "NOTIFICATION" extra.
 */
public class RalravoFirebaseMessagingService extends FirebaseMessagingService {

	private static final String LOG_TAG = "RalravoFCMService";

	@Override
	public void onMessageReceived(RemoteMessage message) {
		// Every field comes from the data map, so an absent key gives null, and the "title" and
		// "message" keys each fill two places.
		Map<String, String> data = message.getData();
		LogManager.info(LOG_TAG, "Push message from " + message.getFrom() + ": " + data);
		Notification notification = new Notification();
		notification.setTitle(data.get("title"));
		notification.setDesc(data.get("message"));
		notification.setAlert(data.get("message"));
		notification.setType(data.get("type"));
		// A missing eventId stays null, and a present one must be decimal text because
		// Long.valueOf parses it.
		notification.setEventId(data.get("eventId") == null ? null : Long.valueOf(data.get("eventId")));
		notification.setTime(data.get("createdOn"));

		Intent intent = new Intent(this, LaunchVPubActivity.class);
		intent.putExtra("APPLICATION_ID", data.get("applicationId"));
		intent.putExtra("BUSINESS_ID", data.get("businessId"));
		intent.putExtra("APPLICATION_NAME", data.get("title"));
		intent.putExtra("NOTIFICATION", notification);
		// The title and message are passed again as the visible text of the notification, which
		// shows the launcher icon.
		StatusBarNotification.getInstance().showStatusBarNotificaiton(this, intent, R.drawable.ic_launcher,
				data.get("title"), data.get("message"));
	}
}
