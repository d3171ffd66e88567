/*
 * Rebuilds every monitored region from one list on each call. Geofences go through
 * EventLocationManager and beacons through EventBeaconManager. Proximity alerts use PendingIntents
 * kept in a static list so that the next call can cancel them. The proximity receiver is
 * registered once on the application context and reused after that.
 */
package com.ralravo.android.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.sybetix.android.database.model.GeoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the regions the device watches in step with the server's nearby regions: geofences, beacons
 * and proximity alerts, the latter reported to a ProximityIntentReceiver.
 */
public class LocationEventUtils
{
	public static final String PROXIMITY_ALERT_ACTION = "com.ralravo.android.location.PROXIMITY_ALERT";

	private static final List<PendingIntent> proximityIntents = new ArrayList<PendingIntent>();
	private static ProximityIntentReceiver proximityReceiver;

	/**
	 * Replaces the monitored geofences and proximity alerts with the given regions.
	 */
	public static void updateRegionsToMonitor(List<GeoData> geoDatas, Context context)
	{
		EventLocationManager manager = new EventLocationManager(context);
		// Existing geofences are removed before the new ones are added.
		manager.removeGeofences(geoDatas);
		manager.addGoefences(geoDatas);
		new EventBeaconManager(context).monitorBeacons(geoDatas);

		Context app = context.getApplicationContext();
		// The lock on proximityIntents also covers the one-time receiver setup, so two concurrent
		// calls cannot register it twice.
		synchronized (proximityIntents)
		{
			if (proximityReceiver == null)
			{
				proximityReceiver = new ProximityIntentReceiver(LocationSessionUtils.getConsumerLocationInfo());
				IntentFilter filter = new IntentFilter(PROXIMITY_ALERT_ACTION);
				// From API 33 a receiver registered at runtime must state whether it is exported;
				// it is not, and the intents below are addressed to this package.
				if (Build.VERSION.SDK_INT >= 33)
					app.registerReceiver(proximityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
				else
					app.registerReceiver(proximityReceiver, filter);
			}
			for (PendingIntent intent : proximityIntents)
				manager.removeProximityAlert(intent);
			proximityIntents.clear();
			for (GeoData data : geoDatas)
			{
				Intent intent = new Intent(PROXIMITY_ALERT_ACTION).setPackage(app.getPackageName()).putExtra("GEODATA", data);
				// The region id, as an int, is the request code, so each region gets its own
				// PendingIntent and FLAG_UPDATE_CURRENT replaces its GEODATA extra; from API 31
				// the mutability flag must be given explicitly.
				PendingIntent proximityIntent = PendingIntent.getBroadcast(app, data.getId().intValue(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
				manager.addProximityAlert(data, proximityIntent, 0);
				proximityIntents.add(proximityIntent);
			}
		}
	}
}
