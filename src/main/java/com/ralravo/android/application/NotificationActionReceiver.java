/*
 * Handles taps on notification actions. An action ending in ".OPEN_ACTION" starts
 * LaunchVPubActivity for the notification's application and then dismisses the notification. No
 * launch happens if that application is already the launched one and its dashboard is alive. The
 * open action does nothing at all when no network is up or the static launcher flag is set, so the
 * notification stays. Any other action only dismisses the notification whose id is in the extras.
 */
package com.ralravo.android.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.LaunchVPubActivity;

public class NotificationActionReceiver extends BroadcastReceiver {
	Context context;
	/**
	 * Static and shared across receiver instances; while it is true, open actions are ignored and
	 * the notification is left in place.
	 */
	public static boolean isLauncherTaskRunning = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		this.context = context;
		if (action.endsWith(".OPEN_ACTION")) {
			Bundle bundle = intent.getExtras();

			String businessId = bundle.getString("BUSINESS_ID");
			String applicationId = bundle.getString("APPLICATION_ID");
			String appName = bundle.getString("APPLICATION_NAME");
			int notId = bundle.getInt("NOTIFICATION_ID");
			String oldAppId = BusinessContext.getInstance().getLaunchedAppId();

			if (isNetworkConnectionAvailable(context)) {
				if (!isLauncherTaskRunning) {
					// A relaunch happens when the tapped application differs from the launched
					// one, or when no dashboard instance exists or it is finishing.
					if (!applicationId.equals(oldAppId)
							|| DashboardActivity.getINSTANCE() == null
							|| DashboardActivity.getINSTANCE().isFinishing()) {
						Intent i = new Intent(context,
								LaunchVPubActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("APPLICATION_NAME", appName);
						i.putExtra("APPLICATION_ID", applicationId);
						i.putExtra("BUSINESS_ID", businessId);
						i.putExtra("NOTIFICATION", bundle.getSerializable("NOTIFICATION"));
						context.startActivity(i);
					}
					// The notification is cancelled even when no activity was started, because the
					// same application's dashboard is already showing.
					NotificationManagerCompat.from(context).cancel(notId);
				}
			}
		} else {
			Bundle bundle = intent.getExtras();
			int notId = bundle.getInt("NOTIFICATION_ID");
			NotificationManagerCompat.from(context).cancel(notId);

		}
	}

	/**
	 * Reads the active network only, and treats CONNECTING as available; no active network gives
	 * false.
	 */
	private boolean isNetworkConnectionAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			if (info.getState() == NetworkInfo.State.CONNECTED
					|| info.getState() == NetworkInfo.State.CONNECTING)
				return true;
			else
				return false;
		} else
			return false;
	}
}
