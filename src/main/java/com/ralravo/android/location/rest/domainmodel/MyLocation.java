/*
 * Asks the enabled GPS and network providers for updates and arms a timeout on the main looper.
 * Whichever comes first, the first update or the timeout, calls finish, which stops both and
 * reports once. If neither provider is enabled, the timeout runs at once, so the callback happens
 * synchronously inside getLocation.
 */
package com.ralravo.android.location.rest.domainmodel;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Gets one location fix: the first update from the enabled GPS or network provider, or, when
 * none comes within the wait, the newest last known fix of those providers (null if there is none).
 */
public class MyLocation
{
	private static final long WAIT_FOR_FIX_MS = 20000;

	private LocationManager locationManager;
	private LocationResult locationResult;
	private Handler handler;
	/**
	 * Set by the first finish, so each instance reports one result and later updates, timeouts or
	 * getLocation calls on it report nothing.
	 */
	private boolean done;

	private final LocationListener listener = new LocationListener()
	{
		@Override
		public void onLocationChanged(Location location)
		{
			finish(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}

		@Override
		public void onProviderEnabled(String provider)
		{
		}

		@Override
		public void onProviderDisabled(String provider)
		{
		}
	};

	private final Runnable timeout = new Runnable()
	{
		@Override
		public void run()
		{
			finish(newer(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER),
					locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)));
		}
	};

	public void getLocation(Context context, LocationResult result)
	{
		locationResult = result;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		handler = new Handler(Looper.getMainLooper());
		boolean requested = false;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER })
		{
			if (locationManager.isProviderEnabled(provider))
			{
				// A minimum time and distance of zero ask for the first fix as soon as one exists.
				locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
				requested = true;
			}
		}
		if (requested)
			handler.postDelayed(timeout, WAIT_FOR_FIX_MS);
		else
			timeout.run();
	}

	private synchronized void finish(Location location)
	{
		if (done)
			return;
		done = true;
		// Removes the pending timeout and the listener before reporting, so neither can fire after
		// the result is delivered.
		handler.removeCallbacks(timeout);
		locationManager.removeUpdates(listener);
		locationResult.gotLocation(location);
	}

	private static Location newer(Location a, Location b)
	{
		if (a == null)
			return b;
		if (b == null)
			return a;
		// Equal times favour the GPS fix, passed as a.
		return a.getTime() >= b.getTime() ? a : b;
	}

	public static abstract class LocationResult
	{
		public abstract void gotLocation(Location location);
	}
}
