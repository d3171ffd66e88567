/*
 * Fixed search centre built from two doubles that answers the ISearchLocation getters from them;
 * the E6 and GeoPoint forms are derived anew on each call.
 */
package com.ralravo.android.services.domainmodel;

import com.ralravo.android.core.business.location.LocationUtils;
import com.google.android.maps.GeoPoint;

import java.util.Date;

/**
 * @see ISearchLocation A search centre given by its coordinates, e.g. one restored or sent to the server.
 */
public class TemporaryLocation implements ISearchLocation
{
	private double latitude;
	private double longitude;
	private Date timestamp;

	public TemporaryLocation(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		// Records when the object was created, not when the position was measured.
		this.timestamp = new Date();
	}

	@Override
	public double getLatitude()
	{
		return latitude;
	}

	@Override
	public double getLongitude()
	{
		return longitude;
	}

	@Override
	public Date getTimestamp()
	{
		return timestamp;
	}

	@Override
	public int getLatitudeE6()
	{
		// LocationUtils turns the degrees into the int E6 form that GeoPoint takes.
		return LocationUtils.convertFromLongitudeLatitudeToE6(latitude);
	}

	@Override
	public int getLongitudeE6()
	{
		return LocationUtils.convertFromLongitudeLatitudeToE6(longitude);
	}

	@Override
	public GeoPoint getGeoPoint()
	{
		return new GeoPoint(getLatitudeE6(), getLongitudeE6());
	}
}
