/*
 * Serializable value object. Setters fill the identity, coordinates, timestamp and signal quality,
 * but only the coordinates can be read back. toString renders every field through
 * ObjectStringBuilder.
 */
package com.ralravo.android.services.domainmodel;

import com.ralravo.android.core.util.ObjectStringBuilder;

import java.io.Serializable;
import java.util.Date;

/**
 * The consumer's identity and position at the time of a request.
 */
public class ConsumerLocationInfo implements Serializable
{
	private String sessionToken;
	private String deviceId;
	/**
	 * Defaults to 0 along with longitude, so an unset position reads as 0,0.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Holds the caller's Date object as it was given.
	 */
	private Date locationTimestamp;
	private int signalQuality;

	public void setSessionToken(String sessionToken)
	{
		this.sessionToken = sessionToken;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public void setLocationTimestamp(Date locationTimestamp)
	{
		this.locationTimestamp = locationTimestamp;
	}

	public void setSignalQuality(int signalQuality)
	{
		this.signalQuality = signalQuality;
	}

	@Override
	public String toString()
	{
		// Fields are appended in declaration order, all six of them, including the session token
		// and the device id.
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.appendProperty("sessionToken", sessionToken);
		sb.appendProperty("deviceId", deviceId);
		sb.appendProperty("latitude", latitude);
		sb.appendProperty("longitude", longitude);
		sb.appendProperty("locationTimestamp", locationTimestamp);
		sb.appendProperty("signalQuality", signalQuality);
		return sb.toString();
	}
}
