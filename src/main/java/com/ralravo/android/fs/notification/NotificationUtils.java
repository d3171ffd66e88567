/*
 * Thin wrappers over Firebase Messaging topic calls; subscribe and subscribeOnly do the same
 * thing.
 */
package com.ralravo.android.fs.notification;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Push topics: each app's notifications go to the topic named by its id.
 */
public class NotificationUtils {

	public static void subscribe(String topic) {
		subscribeOnly(topic);
	}

	public static void subscribeOnly(String topic) {
		// The subscription runs asynchronously and its outcome is not checked here.
		FirebaseMessaging.getInstance().subscribeToTopic(topic);
	}

	public static void unsubscribe(String topic) {
		FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
	}
}
