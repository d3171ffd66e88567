/*
 * Holds one process-wide LocationContext that the store search and region tracking read and write.
 * The scalar fields and group lists are guarded by the instance lock, while the location manager
 * and the two region maps are handed out directly and managed by their callers. reset clears only
 * the search state, leaving the current fix, the location flags and the region history in place.
 */
package com.ralravo.android.location;

import android.location.Location;

import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.model.LocationGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location state shared by the store finder and the location services: the location manager, the
 * store search text, the location groups and the chosen ones, and when each region was last
 * reported entered or exited.
 */
public class LocationContext implements IModel
{
	/**
	 * Built eagerly at class load, so getInstance never returns null.
	 */
	private static final LocationContext LOCATION_CONTEXT = new LocationContext();
	/** A region's entry or exit is reported again only once this many ms have passed. */
	private static final long REGION_REFRESH_POLICY_TIME = 60 * 60 * 1000L;

	/**
	 * Final and created with the context, so it outlives reset and keeps its listeners.
	 */
	private final SearchLocationManager locationManager = new SearchLocationManager();
	private String searchText;
	/**
	 * Starts empty rather than null; reset swaps in a fresh empty list instead of clearing the old
	 * one, so a list a caller already holds stays unchanged.
	 */
	private List<LocationGroup> locationGroups = new ArrayList<LocationGroup>();
	/**
	 * Null means no selection, which getSelectedGroupIds reports as null rather than as an empty
	 * array.
	 */
	private List<LocationGroup> selectedLGs;
	private boolean useCurrentLocation;
	private Location lastSearchLocation;
	/**
	 * Returned live by getRegionEnterMaping, and its entries survive reset.
	 */
	private final Map<String, Date> regionEnterMaping = new HashMap<String, Date>();
	private final Map<String, Date> regionExitMaping = new HashMap<String, Date>();

	public static LocationContext getInstance()
	{
		return LOCATION_CONTEXT;
	}

	public static long getRegionrefreshpolicytime()
	{
		return REGION_REFRESH_POLICY_TIME;
	}

	/**
	 * Forgets the search text and the location groups of the app that was open.
	 */
	@Override
	public synchronized void reset()
	{
		searchText = null;
		locationGroups = new ArrayList<LocationGroup>();
		selectedLGs = null;
	}

	public SearchLocationManager getLocationManager()
	{
		return locationManager;
	}

	public synchronized String getSearchText()
	{
		return searchText;
	}

	public synchronized void setSearchText(String searchText)
	{
		this.searchText = searchText;
	}

	public synchronized List<LocationGroup> getLocationGroups()
	{
		return locationGroups;
	}

	public synchronized void setLocationGroups(List<LocationGroup> locationGroups)
	{
		this.locationGroups = locationGroups;
	}

	public synchronized void setSelectedLGs(List<LocationGroup> selectedLGs)
	{
		this.selectedLGs = selectedLGs;
	}

	/**
	 * The ids of the chosen location groups, or null when none were chosen.
	 */
	public synchronized long[] getSelectedGroupIds()
	{
		if (selectedLGs == null)
			return null;
		// Copies the ids in list order, e.g. groups with ids 4 and 9 give {4, 9}; an empty
		// selection gives an empty array.
		long[] ids = new long[selectedLGs.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = selectedLGs.get(i).getId();
		return ids;
	}

	public synchronized boolean isUseCurrentLocation()
	{
		return useCurrentLocation;
	}

	public synchronized void setUseCurrentLocation(boolean useCurrentLocation)
	{
		this.useCurrentLocation = useCurrentLocation;
	}

	public synchronized Location getLastSearchLocation()
	{
		return lastSearchLocation;
	}

	public synchronized void setLastSearchLocation(Location lastSearchLocation)
	{
		this.lastSearchLocation = lastSearchLocation;
	}

	public Map<String, Date> getRegionEnterMaping()
	{
		return regionEnterMaping;
	}

	public Map<String, Date> getRegionExitMaping()
	{
		return regionExitMaping;
	}
}
