package com.ralravo.android.fs.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralravo.android.core.logging.LogManager;

/**
 * Handles broadcasts from the Google Cloud Messaging component of the Google Cloud Platform.
 * 
 */
public class NotificaitonBroadcastReceiver extends BroadcastReceiver {

	/**
	 * A private constructor allows only this shared instance, so the receiver must be registered
	 * in code. A manifest entry needs a public no-arg constructor.
	 */
	private static NotificaitonBroadcastReceiver INSTANCE = new NotificaitonBroadcastReceiver();

	private final String TAG_LOG = "NotificaitonBroadcastReceiver";

	private NotificaitonBroadcastReceiver() {

	}

	public static NotificaitonBroadcastReceiver getInstance() {
		return INSTANCE;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        // Within the BroadcastReceiver's onReceive method, extract the message field from the extras and log it.
        String newMessage = intent.getExtras().getString("message");
        // Logs the "message" extra, which is null when the broadcast has none.
        LogManager.info(TAG_LOG, newMessage);
    }

}
