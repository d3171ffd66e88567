/*
 * Adapts the LocationSettings singleton to ILocationListenerSettingsProvider and passes every
 * value through unchanged. The only choice it makes is the evaluation strategy, which is built
 * anew on each call and given this provider so that it reads the same settings.
 */
package com.ralravo.android.location;

import android.location.Location;

import com.ralravo.android.core.business.location.AccuracyWeightedLocationEvaluationStrategy;
import com.ralravo.android.core.business.location.GpsWeightedLocationEvaluationStrategy;
import com.ralravo.android.core.business.location.ILocationEvaluationStrategy;
import com.ralravo.android.core.business.location.ILocationListenerSettingsProvider;

/**
 * Gives RalravoLocationListener the settings of {@link LocationSettings}, and the evaluation
 * strategy named there ("gps" or "accuracy").
 */
public class LocationListenerSettingsProvider implements ILocationListenerSettingsProvider
{
	/**
	 * Captured at construction; every getter reads through it on each call.
	 */
	private final LocationSettings settings = LocationSettings.getInstance();

	public ILocationEvaluationStrategy getLocationEvaluationStrategy()
	{
		// The constant is compared against the stored name, so a null or unknown name selects the
		// accuracy strategy rather than throwing.
		if (GpsWeightedLocationEvaluationStrategy.NAME.equals(settings.getLocationEvaluationStrategyName()))
			return new GpsWeightedLocationEvaluationStrategy(this);
		return new AccuracyWeightedLocationEvaluationStrategy(this);
	}

	public long getSlowLocationUpdateMinTime()
	{
		return settings.getSlowLocationUpdateMinTime();
	}

	public long getSlowLocationUpdateMinDistance()
	{
		return settings.getSlowLocationUpdateMinDistance();
	}

	public long getLocationUpdateMaxTimeDeltaThreshold()
	{
		return settings.getLocationUpdateMaxTimeDeltaThreshold();
	}

	public long getLocationUpdateMinTime()
	{
		return settings.getLocationUpdateMinTime();
	}

	public long getLocationUpdateMinDistance()
	{
		return settings.getLocationUpdateMinDistance();
	}

	public float getRequestedFirstSearchAccuracyInMeters()
	{
		return settings.getRequestedFirstSearchAccuracyInMeters();
	}

	public int getRequestedFirstSearchMaxDeltaThreshold()
	{
		return settings.getRequestedFirstSearchMaxDeltaThreshold();
	}

	public boolean alwaysUseNewLocation()
	{
		return settings.alwaysUseNewLocation();
	}

	/**
	 * Returned whether or not useMockLocation is true, so the two values are read separately.
	 */
	public Location getMockLocation()
	{
		return settings.getMockLocation();
	}

	public boolean useMockLocation()
	{
		return settings.useMockLocation();
	}

	public boolean getLogNewLocationDataToFile()
	{
		return settings.getLogNewLocationDataToFile();
	}
}
