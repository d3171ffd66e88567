/*
 * Holds the search centre and the current fix under the instance lock, and notifies registered
 * listeners after each new fix. Listeners receive the LocationContext singleton rather than this
 * manager and read what they need back through it.
 */
package com.ralravo.android.location;

import android.location.Location;

import com.ralravo.android.services.domainmodel.ISearchLocation;
import com.ralravo.android.services.domainmodel.TemporaryLocation;

import java.util.ArrayList;

/**
 * The locations of {@link LocationContext}: the centre of store searches (0,0 until one is set),
 * the device's current fix, whose listeners are told of each new fix, and the map view state.
 */
public class SearchLocationManager
{
	/**
	 * Never null unless a caller sets null, so readers such as LocationDistanceComparator use it
	 * without a check.
	 */
	private ISearchLocation searchLocation = new TemporaryLocation(0, 0);
	private Location currentLocation;
	private final MapViewContext mapViewContext = new MapViewContext();
	private final ArrayList<ISessionContextDataChangedListener<LocationContext>> currentLocationChangedListeners = new ArrayList<ISessionContextDataChangedListener<LocationContext>>();

	public synchronized ISearchLocation getSearchLocation()
	{
		return searchLocation;
	}

	public synchronized void setSearchLocation(ISearchLocation searchLocation)
	{
		this.searchLocation = searchLocation;
	}

	public synchronized Location getCurrentLocation()
	{
		return currentLocation;
	}

	public void setCurrentLocation(Location currentLocation)
	{
		ArrayList<ISessionContextDataChangedListener<LocationContext>> listeners;
		// The listeners are copied under the lock and called outside it, so a listener may add or
		// remove listeners, or read this manager, without a ConcurrentModificationException and
		// without the lock held during callbacks.
		synchronized (this)
		{
			this.currentLocation = currentLocation;
			listeners = new ArrayList<ISessionContextDataChangedListener<LocationContext>>(currentLocationChangedListeners);
		}
		for (ISessionContextDataChangedListener<LocationContext> listener : listeners)
		{
			listener.onSessionContextDataChanged(LocationContext.getInstance());
		}
	}

	public synchronized void addCurrentLocationChangedListener(ISessionContextDataChangedListener<LocationContext> listener)
	{
		// A listener already present is ignored, so each one is called once per fix.
		if (!currentLocationChangedListeners.contains(listener))
			currentLocationChangedListeners.add(listener);
	}

	public synchronized void removeCurrentLocationChangedListener(ISessionContextDataChangedListener<LocationContext> listener)
	{
		currentLocationChangedListeners.remove(listener);
	}

	public MapViewContext getMapViewContext()
	{
		return mapViewContext;
	}
}
