/*
 * Handles geofence events queued through enqueueWork: only enter and exit are kept, and each uses
 * its own map in LocationContext from region id to the time it was last reported. A region is
 * reported through NotifyRegionAsyncTask when it is absent from the map or when the refresh policy
 * time has passed since its last report, and the map is updated before the task starts.
 */
package com.ralravo.android.location;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.Date;
import java.util.Map;

/**
 * Reports the entry into or exit from a geofence (whose request id is the region id) to the
 * server, at most once per region and direction within the region refresh policy time.
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService
{
	/**
	 * Fixed id shared by all work for this service, as JobIntentService requires.
	 */
	private static final int JOB_ID = 573;

	public static void enqueueWork(Context context, Intent intent)
	{
		enqueueWork(context, GeofenceTransitionsJobIntentService.class, JOB_ID, intent);
	}

	@Override
	protected void onHandleWork(Intent intent)
	{
		GeofencingEvent event = GeofencingEvent.fromIntent(intent);
		if (event.hasError())
		{
			Log.e(getClass().getSimpleName(), "Geofencing error " + event.getErrorCode());
			return;
		}
		int transition = event.getGeofenceTransition();
		if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT)
			return;
		boolean entering = transition == Geofence.GEOFENCE_TRANSITION_ENTER;
		Map<String, Date> map = entering ? LocationContext.getInstance().getRegionEnterMaping()
				: LocationContext.getInstance().getRegionExitMaping();
		Date now = new Date();
		for (Geofence geofence : event.getTriggeringGeofences())
		{
			String id = geofence.getRequestId();
			// If the policy time were 60000 ms, a region reported at t and entered again at t +
			// 30000 is skipped, and at t + 60000 it is reported again.
			if (!map.containsKey(id) || now.getTime() - map.get(id).getTime() >= LocationContext.getRegionrefreshpolicytime())
			{
				map.put(id, now);
				// Request ids must be numeric: parseLong throws NumberFormatException otherwise,
				// after the map has already been updated.
				new NotifyRegionAsyncTask(Long.parseLong(id), entering ? "ENTRY" : "EXIT").execute();
			}
		}
	}
}
