/*
 * Adapts a map GeoPoint, held in micro-degrees, to ISearchLocation, converting to plain degrees on
 * demand and stamping the moment the object was created.
 */
package com.ralravo.android.services.domainmodel;

import com.ralravo.android.core.business.location.LocationUtils;
import com.google.android.maps.GeoPoint;

import java.util.Date;

/**
 * @see ISearchLocation Wraps a dropped {@link GeoPoint}.
 */
public class DropPinLocation implements ISearchLocation
{
	private GeoPoint dropPoint;
	private Date timestamp;

	public DropPinLocation(final GeoPoint dropPoint)
	{
		this.dropPoint = dropPoint;
		// The timestamp is the creation time, not a time carried by the point.
		this.timestamp = new Date();
	}

	@Override
	public double getLatitude()
	{
		return LocationUtils.convertFromLongitudeLatitudeE6ToNormal(dropPoint.getLatitudeE6());
	}

	@Override
	public double getLongitude()
	{
		return LocationUtils.convertFromLongitudeLatitudeE6ToNormal(dropPoint.getLongitudeE6());
	}

	@Override
	public Date getTimestamp()
	{
		return timestamp;
	}

	@Override
	public int getLatitudeE6()
	{
		return dropPoint.getLatitudeE6();
	}

	@Override
	public int getLongitudeE6()
	{
		return dropPoint.getLongitudeE6();
	}

	@Override
	public GeoPoint getGeoPoint()
	{
		// Builds a fresh GeoPoint on each call, so callers never receive the stored instance.
		return new GeoPoint(dropPoint.getLatitudeE6(), dropPoint.getLongitudeE6());
	}
}
