/*
 * Adapts an Android Location to the ISearchLocation contract and makes it serializable by hand.
 * Coordinates and time are read straight from the wrapped Location, and E6 values go through
 * LocationUtils. Custom writeObject and readObject keep only a presence flag, provider, latitude,
 * longitude and time.
 */
package com.ralravo.android.services.domainmodel;

import android.location.Location;

import com.ralravo.android.core.business.location.LocationUtils;
import com.google.android.maps.GeoPoint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * @see ISearchLocation. Wraps the Android {@link Location}.
 */
public class ActualLocation implements ISearchLocation, Serializable
{
	/**
	 * Transient because Location is Parcelable rather than Serializable; its state travels through
	 * writeObject and readObject instead.
	 */
	private transient Location location;

	public ActualLocation(Location location)
	{
		this.location = location;
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
		out.writeBoolean(location != null);
		if (location != null)
		{
			out.writeObject(location.getProvider());
			out.writeDouble(location.getLatitude());
			out.writeDouble(location.getLongitude());
			out.writeLong(location.getTime());
		}
	}

	/**
	 * Reads fields in exactly the order writeObject wrote them; when the flag is false, location
	 * stays null. Accuracy, altitude and other Location data are not restored.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		if (in.readBoolean())
		{
			location = new Location((String) in.readObject());
			location.setLatitude(in.readDouble());
			location.setLongitude(in.readDouble());
			location.setTime(in.readLong());
		}
	}

	/**
	 * Returns the raw android location.
	 * 
	 * @return Raw android location
	 */
	public Location getLocation()
	{
		return location;
	}

	@Override
	public double getLatitude()
	{
		return location.getLatitude();
	}

	@Override
	public double getLongitude()
	{
		return location.getLongitude();
	}

	@Override
	public Date getTimestamp()
	{
		// Location time is epoch milliseconds, which Date takes directly.
		return new Date(location.getTime());
	}

	@Override
	public int getLatitudeE6()
	{
		return LocationUtils.convertFromLongitudeLatitudeToE6(location.getLatitude());
	}

	@Override
	public int getLongitudeE6()
	{
		return LocationUtils.convertFromLongitudeLatitudeToE6(location.getLongitude());
	}

	@Override
	public GeoPoint getGeoPoint()
	{
		// No geo point is built for an actual location
		return null;
	}
}
