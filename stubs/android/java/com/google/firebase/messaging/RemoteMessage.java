// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging is not on Maven Central): the data of a
// push message, taken from the extras of the intent that delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
	private final Map<String, String> data = new HashMap<String, String>();
	private final String from;

	public RemoteMessage(Bundle extras) {
		from = extras.getString("from");
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			// Only from is dropped; Firebase's getData also omits its reserved keys.
			if (value instanceof String && !key.equals("from")) {
				data.put(key, (String) value);
			}
		}
	}

	public Map<String, String> getData() {
		return data;
	}

	public String getFrom() {
		return from;
	}
}
