/*
 * Sorts ascending by a per-item distance that is worked out again on every comparison, so the
 * current fix and search location in LocationContext are read during the sort itself.
 */
package com.ralravo.android.location;

import android.location.Location;

import com.ralravo.android.core.business.location.LocationUtils;
import com.ralravo.android.services.domainmodel.ISearchLocation;
import com.sybetix.android.database.model.BusinessLocationData;

import java.util.Comparator;

/**
 * Orders business locations nearest first, by the distance the lists show: the server's distance
 * from the search centre, else the distance from the current fix, else from the search location.
 */
public class LocationDistanceComparator implements Comparator<BusinessLocationData>
{
	@Override
	public int compare(BusinessLocationData lhs, BusinessLocationData rhs)
	{
		// Double.compare puts smaller distances first and returns 0 for equal ones.
		return Double.compare(getDistance(lhs), getDistance(rhs));
	}

	private double getDistance(BusinessLocationData data)
	{
		// The server's distance string must parse as a number, or Double.parseDouble throws
		// NumberFormatException out of compare.
		if (data.getProximity() != null)
			return Double.parseDouble(data.getProximity().getDistanceFromCenter());
		double lat = Double.parseDouble(data.getPoint().getLatitude());
		double lng = Double.parseDouble(data.getPoint().getLongitude());
		Location current = LocationContext.getInstance().getLocationManager().getCurrentLocation();
		// A current fix wins over the search location, which is 0,0 when none was ever set.
		if (current != null)
			return LocationUtils.distance(current.getLatitude(), current.getLongitude(), lat, lng);
		ISearchLocation search = LocationContext.getInstance().getLocationManager().getSearchLocation();
		return LocationUtils.distance(search.getLatitude(), search.getLongitude(), lat, lng);
	}
}
