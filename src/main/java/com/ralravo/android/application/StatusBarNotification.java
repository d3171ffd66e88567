/*
 * Posts a status-bar notification that opens an activity when tapped. The overloads fill in
 * defaults (the current time and false flags) and pass down to the nine-argument Intent version;
 * the class-based ones first wrap the class in an explicit Intent. That final method reads
 * APPLICATION_ID and BUSINESS_ID from the intent's extras. When both are present the notification
 * gets "Show Me" and "Ignore" buttons that broadcast to NotificationActionReceiver; otherwise it
 * is posted plain. One shared instance is handed out by getInstance.
 */
package com.ralravo.android.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class StatusBarNotification {

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static StatusBarNotification INSTANCE = null;

	public static StatusBarNotification getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new StatusBarNotification();
		}
		return INSTANCE;
	}

	/**
	 * Private so that instances come only from getInstance.
	 */
	private StatusBarNotification() {

	}

	public void showStatusBarNotificaiton(Context context,
			Class packagedistPlanningActivityClass, int statusBarIconId,
			String statusBarTitle, String statusBarText) {

		// Fills openAfter with the current time and sound with false, then continues down the
		// overload chain.
		showStatusBarNotificaiton(context, packagedistPlanningActivityClass,
				statusBarIconId, statusBarTitle, statusBarText,
				System.currentTimeMillis(), false);
	}

	public void showStatusBarNotificaiton(Context context,
			Class packagedistPlanningActivityClass, int statusBarIconId,
			String statusBarTitle, String statusBarText, long openAfter) {
		showStatusBarNotificaiton(context, packagedistPlanningActivityClass,
				statusBarIconId, statusBarTitle, statusBarText, openAfter,
				false);
	}

	public void showStatusBarNotificaiton(Context context,
			Class packagedistPlanningActivityClass, int statusBarIconId,
			String statusBarTitle, String statusBarText, long openAfter,
			boolean sound) {
		showStatusBarNotificaiton(context, packagedistPlanningActivityClass,
				statusBarIconId, statusBarTitle, statusBarText, openAfter,
				sound, false);
	}

	public void showStatusBarNotificaiton(Context context,
			Class packagedistPlanningActivityClass, int statusBarIconId,
			String statusBarTitle, String statusBarText, long openAfter,
			boolean sound, boolean vibration) {
		showStatusBarNotificaiton(context, packagedistPlanningActivityClass,
				statusBarIconId, statusBarTitle, statusBarText, openAfter,
				sound, vibration, false);
	}

	public void showStatusBarNotificaiton(Context context, Class activityClass,
			int statusBarIconId, String statusBarTitle, String statusBarText,
			long openAfter, boolean sound, boolean vibration, boolean flashlite) {
		// An explicit intent for the given activity class; its launch flags are set by the Intent
		// overload below.
		Intent notificationIntent = new Intent(context, activityClass);
		showStatusBarNotificaiton(context, notificationIntent, statusBarIconId,
				statusBarTitle, statusBarText, openAfter, sound, vibration,
				flashlite);
	}

	public void showStatusBarNotificaiton(Context context,
			Intent notificationIntent, int statusBarIconId,
			String statusBarTitle, String statusBarText) {
		showStatusBarNotificaiton(context, notificationIntent, statusBarIconId,
				statusBarTitle, statusBarText, System.currentTimeMillis(), false);
	}

	public void showStatusBarNotificaiton(Context context,
			Intent notificationIntent, int statusBarIconId,
			String statusBarTitle, String statusBarText, long openAfter) {
		showStatusBarNotificaiton(context, notificationIntent, statusBarIconId,
				statusBarTitle, statusBarText, openAfter, false);
	}

	public void showStatusBarNotificaiton(Context context,
			Intent notificationIntent, int statusBarIconId,
			String statusBarTitle, String statusBarText, long openAfter,
			boolean sound) {
		showStatusBarNotificaiton(context, notificationIntent, statusBarIconId,
				statusBarTitle, statusBarText, openAfter, sound, false);
	}

	public void showStatusBarNotificaiton(Context context,
			Intent notificationIntent, int statusBarIconId,
			String statusBarTitle, String statusBarText, long openAfter,
			boolean sound, boolean vibration) {
		showStatusBarNotificaiton(context, notificationIntent, statusBarIconId,
				statusBarTitle, statusBarText, openAfter, sound, false, false);
	}

	public void showStatusBarNotificaiton(Context context,
			Intent notificationIntent, int statusBarIconId,
			String statusBarTitle, String statusBarText, long openAfter,
			boolean sound, boolean vibration, boolean flashlite) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Null when the intent carries no extras; both ids then stay null and the plain
		// notification is posted.
		Bundle bundle = notificationIntent.getExtras();

		String applicationId = null, businessId = null;

		if (bundle != null) {
			applicationId = bundle.getString("APPLICATION_ID");
			businessId = bundle.getString("BUSINESS_ID");

		}


		// The same id is used for notify and is put into both button broadcasts, so the receiver
		// can address this notification. Two calls within the same second get the same id, and the
		// later notification replaces the earlier.
		int notificationId = createID();

		String channelId = "channel-01";
		String channelName = "GS_Channel";
		int importance = NotificationManager.IMPORTANCE_HIGH;

		// Channels exist only from Android 8 (API 26). On older versions the channel id given to
		// the builder is ignored, and PRIORITY_MAX sets the importance instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel = new NotificationChannel(
					channelId, channelName, importance);
			notificationManager.createNotificationChannel(mChannel);
		}

		// NEW_TASK lets the activity start from a notification, outside any activity; CLEAR_TASK
		// drops whatever task the activity already had. The caller's intent object is changed in
		// place.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// A random request code keeps this PendingIntent distinct from those of earlier
		// notifications, so their extras are not merged; ONE_SHOT lets it fire only once.
		PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(), notificationIntent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

		// Both ids must be present for the action buttons; if either one is missing, the plain
		// branch is used.
		if (applicationId != null && businessId != null) {

			String packageName = context.getApplicationContext()
					.getPackageName();
			Intent yesReceive = new Intent(context, NotificationActionReceiver.class);
			yesReceive.putExtra("APPLICATION_ID", applicationId);
			yesReceive.putExtra("NOTIFICATION_ID", notificationId);
			yesReceive.putExtra("BUSINESS_ID", businessId);
			yesReceive.putExtra("APPLICATION_NAME", statusBarTitle);
			// bundle is non-null here because both ids were read from it.
			yesReceive.putExtra("NOTIFICATION", bundle.getSerializable("NOTIFICATION"));
			// The action is prefixed with the package name; the intent names its receiver, as
			// Android 8+ delivers no implicit broadcast to a manifest receiver.
			yesReceive.setAction(packageName + ".OPEN_ACTION");

			// The millisecond clock masked to its low 28 bits gives a non-negative int request
			// code, from 0 to 268435455. The yes and no intents may get the same code, but their
			// differing actions keep the two PendingIntents apart.
			PendingIntent pendingIntentYes = PendingIntent.getBroadcast(context,
					(int) (System.currentTimeMillis() & 0xfffffff), yesReceive,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			Intent noReceive = new Intent(context, NotificationActionReceiver.class);
			noReceive.setAction(packageName + ".CLOSE_ACTION");
			noReceive.putExtra("NOTIFICATION_ID", notificationId);

			PendingIntent pendingIntentNo = PendingIntent.getBroadcast(context,
					(int) (System.currentTimeMillis() & 0xfffffff), noReceive,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context, channelId);
			// Tapping the body fires contentIntent, while the buttons fire the open and close
			// broadcasts; setAutoCancel removes the notification when the body is tapped.
			builder.setSmallIcon(statusBarIconId)
			.setContentTitle(statusBarTitle)
			.setContentIntent(contentIntent).setPriority(Notification.PRIORITY_MAX).setWhen(0)
			.addAction(android.R.drawable.ic_dialog_info, "Show Me",
					pendingIntentYes)
			.addAction(android.R.drawable.ic_dialog_info, "Ignore",
					pendingIntentNo).setAutoCancel(true)
			.setDefaults(Notification.DEFAULT_ALL)
			.setContentText(statusBarText);

			notificationManager.notify(notificationId, builder.build());

		} else {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context, channelId);
			builder.setSmallIcon(statusBarIconId)
			.setContentTitle(statusBarTitle)
			.setContentIntent(contentIntent).setPriority(Notification.PRIORITY_MAX).setWhen(0)
			.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
			.setContentText(statusBarText);

			notificationManager.notify(notificationId, builder.build());
		}

	}

	/**
	 * Formats day of month, hour, minute and second as eight digits and parses them. For example,
	 * the 25th at 14:03:09 gives "25140309", that is 25140309, and the 5th at 09:00:00 gives
	 * "05090000", that is 5090000. The largest value, 31235959, fits in an int; values repeat each
	 * month.
	 */
	public int createID() {
		Date now = new Date();
		int id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US)
				.format(now));
		return id;
	}

}
