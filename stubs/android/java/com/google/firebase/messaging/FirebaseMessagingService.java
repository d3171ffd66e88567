// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging is not on Maven Central).
// A message is delivered by starting the service the manifest declares for ACTION_MESSAGING_EVENT with the
// message data as string extras (optional "from"); each one reaches onMessageReceived on a worker thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
	public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

	public void onMessageReceived(RemoteMessage message) {
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction()) && intent.getExtras() != null) {
			// One thread per message, so handlers may overlap; Firebase delivers messages one at a
			// time.
			new Thread(new Runnable() {
				@Override
				public void run() {
					onMessageReceived(new RemoteMessage(intent.getExtras()));
					stopSelf(startId);
				}
			}).start();
		} else {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
