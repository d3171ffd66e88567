package com.ralravo.android.location;

import android.content.Context;

import com.sybetix.android.database.model.GeoData;

import java.util.List;

/**
 * Keeps the regions the device watches in step with the server's nearby regions.
 */
public class LocationEventUtils
{
	/**
	 * Replaces the monitored geofences with the given regions.
	 */
	public static void updateRegionsToMonitor(List<GeoData> geoDatas, Context context)
	{
		EventLocationManager manager = new EventLocationManager(context);
		manager.removeGeofences(geoDatas);
		manager.addGoefences(geoDatas);
	}
}
