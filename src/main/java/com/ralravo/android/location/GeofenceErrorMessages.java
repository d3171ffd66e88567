/*
 * Maps a geofencing failure to a localized message: an ApiException status code picks a specific
 * string, and anything else gets the generic one.
 */
package com.ralravo.android.location;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;

/**
 * Text for the errors the geofencing client reports.
 */
public class GeofenceErrorMessages
{
	public static String getErrorString(Context context, Exception e)
	{
		if (e instanceof ApiException)
		{
			switch (((ApiException) e).getStatusCode())
			{
			case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
				return context.getString(R.string.geofence_not_available);
			case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
				return context.getString(R.string.geofence_too_many_geofences);
			case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
				return context.getString(R.string.geofence_too_many_pending_intents);
			}
		}
		// Reached for other exception types and for status codes not listed above.
		return context.getString(R.string.unknown_geofence_error);
	}
}
