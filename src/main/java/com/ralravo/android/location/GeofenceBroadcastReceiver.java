package com.ralravo.android.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that receives intents from geofencing client.
 *
 * The receiver receives a broadcast Intent with the Geofencing API transitions and hands it
 * over to {@link GeofenceTransitionsJobIntentService} for processing.
 * 
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Receives incoming intents.
	 *
	 * @param context The application context.
	 * @param intent The incoming intent.
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
        // Work is handed to a job intent service because onReceive must return quickly.
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent);
	}
}
