// Stand-in for Firebase Instance ID (firebase-iid before 21 is not on Maven Central): hands out this app
// instance's push token, made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
	/**
	 * Never null here; Firebase's getToken may return null.
	 */
	private final String token = UUID.randomUUID().toString().replace("-", "");

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	public String getToken() {
		return token;
	}
}
