package com.ralravo.android.services.domainmodel;

import com.google.android.maps.GeoPoint;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents a co-ordinates of a location on which the search
 * would be centered around.
 */
public interface ISearchLocation extends Serializable
{
	/**
	 * Returns the latitude in normal value.
	 */
	double getLatitude();

	/**
	 * Returns the longitude in normal value.
	 */
	double getLongitude();

	/**
	 * Returns the timestamp of current location.
	 */
	Date getTimestamp();

	/**
	 * Return the latitude in E6 format.
	 */
	int getLatitudeE6();

	/** Return the longitude in E6 format. */
	int getLongitudeE6();

	/**
	 * Returns the geo point.
	 */
	GeoPoint getGeoPoint();
}
