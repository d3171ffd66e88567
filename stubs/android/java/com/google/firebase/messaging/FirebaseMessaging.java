// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging is not on Maven Central): keeps the
// topics this app instance is subscribed to; there is no push server here to tell.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
	private final Set<String> topics = Collections.synchronizedSet(new HashSet<String>());

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	public Task<Void> subscribeToTopic(String topic) {
		topics.add(topic);
		// Succeeds at once; Firebase's task waits on the server and may fail.
		return Tasks.forResult(null);
	}

	public Task<Void> unsubscribeFromTopic(String topic) {
		topics.remove(topic);
		return Tasks.forResult(null);
	}
}
