package com.ralravo.android.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.sybetix.android.database.model.GeoData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.Geofence;

import java.util.List;

public class EventLocationManager {
	
	private Context context;
	private LocationManager mLocationManager;
	private static final long GEOFENCE_EXPIRATION_IN_HOURS = 24;
	/**
	 * 24 h × 60 × 60 × 1000 = 86,400,000 ms. The long operand keeps the product in long
	 * arithmetic.
	 */
	private final static long GEOFENCE_EXPIRATION_IN_MILLISECONDS = GEOFENCE_EXPIRATION_IN_HOURS * 60 * 60 * 1000;

	public EventLocationManager(Context context) {
		this.context = context;
		this.mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void addGoefences(List<GeoData> geodatas){
		
		GeofenceContext.getInstance().addGeofences(geodatas);
	}
	
	public void removeGeofences(List<GeoData> geodatas) {
		GeofenceContext.getInstance().removeGeofences();
	}
	
	public void addProximityAlert(GeoData data, PendingIntent proximityIntent, int i) {
		// Does nothing unless fine location permission is granted.
		if (ContextCompat.checkSelfPermission(
				context, android.Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {

		// Latitude and longitude strings must parse as doubles, or NumberFormatException is
		// thrown. The radius is cut to whole meters by intValue.
		mLocationManager.addProximityAlert(
				Double.parseDouble(data.getCenterPtLatitude()), // the latitude of the central point of the alert region
				Double.parseDouble(data.getCenterPtLongitude()), // the longitude of the central point of the alert region
				data.getRadius().intValue(), // the radius of the central point of the alert region, in meters
				-1, // time for this proximity alert, in milliseconds, or -1 to indicate no expiration
				proximityIntent // a PendingIntent that will be used to generate an Intent to fire when proximity is detected
				);
		}
	}
	
	public void removeProximityAlert(PendingIntent proximityIntent) {
		
		mLocationManager.removeProximityAlert(proximityIntent);
		
	}
	
	
	/**
	 * Helper method to create the data structure that defines a geofence, which triggers alerts when the device enters or exits a given location.
	 */
	public Geofence toGeofence(String requestId, double lat, double lang, int radius) {
		// Fires on both entry and exit and expires after 24 hours. GeofenceContext builds its
		// geofences with 12 hours instead.
		return new Geofence.Builder()
        .setRequestId(requestId)
        .setTransitionTypes(
        		Geofence.GEOFENCE_TRANSITION_ENTER 
        		| Geofence.GEOFENCE_TRANSITION_EXIT
        		)
        .setCircularRegion(
        		lat,
                lang,
                radius
        )
        .setExpirationDuration(GEOFENCE_EXPIRATION_IN_MILLISECONDS)
        .build();
	}
	
	private boolean servicesConnected() {
		// Check that Google Play services is available
		int resultCode = 
				GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		// Only SUCCESS counts. Any other status code, such as update required, yields false.
		return ConnectionResult.SUCCESS == resultCode;

	}

}
