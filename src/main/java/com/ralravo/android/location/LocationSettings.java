/*
 * Exposes location tuning values through one shared instance, each read from a development
 * preference key with a typed default. Every getter builds a new settings provider on each call,
 * so nothing is cached and a changed preference takes effect on the next read. The values cover
 * provider choice, update cadence, first-search limits and mock-location switches.
 */
package com.ralravo.android.location;

import android.location.Location;

import com.ralravo.android.core.RalravoApplication;
import com.ralravo.android.core.settings.SettingsValueProviderBuilder;

import java.util.Date;

/**
 * This class provides the settings used by the location services system.
 */
public class LocationSettings
{

	// Prevent instantiation
	private LocationSettings()
	{}

	/**
	 * Created eagerly with the class, so getInstance never returns null and every caller shares
	 * this instance.
	 */
	private static final LocationSettings SETTINGS = new LocationSettings();

	public static LocationSettings getInstance()
	{
		return SETTINGS;
	}

	public boolean getUseGps()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("usegps")
				.addDefaultValue(true).create().getBoolean();
	}

	public String getLocationEvaluationStrategyName()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("locationevaluationstrategyname")
				.addDefaultValue("gps").create().getString();
	}

	/**
	 * Defaults to 5000; the slow pair below defaults to 60000 and 10, twelve and ten times this
	 * pair's 5000 and 1.
	 */
	public long getLocationUpdateMinTime()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("locationupdatemintime")
				.addDefaultValue(5000L).create().getLong();
	}

	public long getLocationUpdateMinDistance()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("locationupdatemindistance")
				.addDefaultValue(1L).create().getLong();
	}

	public long getSlowLocationUpdateMinTime()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("slowlocationupdatemintime")
				.addDefaultValue(60000L).create().getLong();
	}

	public long getSlowLocationUpdateMinDistance()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference(
						"slowlocationupdatemindistance").addDefaultValue(10L)
				.create().getLong();
	}

	public float getRequestedFirstSearchAccuracyInMeters()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference(
						"requestedfirstsearchaccuracyinmeters")
				.addDefaultValue(100.0f).create().getFloat();
	}

	/**
	 * 1000 * 60 * 5 = 300000, the five-minute default, read as an int rather than a long.
	 */
	public int getRequestedFirstSearchMaxDeltaThreshold()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference(
						"requestedfirstsearchmaxdeltathreshold")
				.addDefaultValue(1000 * 60 * 5) // 5 minute default staleness
												// threshold
				.create().getInt();
	}

	public long getLocationUpdateMaxTimeDeltaThreshold()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference(
						"locationupdatemaxtimedeltathreshold")
				.addDefaultValue(60000L).create().getLong();
	}

	/**
	 * Gets the location to be used when useMockLocation is true.
	 * 
	 * @return the location to be used when useMockLocation is true.
	 */
	public Location getMockLocation()
	{
		// Latitude and longitude are read separately, so each falls back to its own default when
		// only its key is unset.
		double latitude = new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("mocklocationlatitude")
				.addDefaultValue(42.62424).create().getDouble();
		double longitude = new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("mocklocationlongitude")
				.addDefaultValue(-71.351836).create().getDouble();

		Location dummyLocation = new Location("mockProvider");
		dummyLocation.setLatitude(latitude);
		dummyLocation.setLongitude(longitude);
		// The fix time is the moment of the call, so each returned mock location carries the
		// current time.
		dummyLocation.setTime(new Date().getTime());
		return dummyLocation;
	}

	public boolean useMockLocation()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("usemocklocation")
				.addDefaultValue(false).create().getBoolean();
	}

	public boolean alwaysUseNewLocation()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("alwaysusenewlocation")
				.addDefaultValue(false).create().getBoolean();
	}

	public boolean getLogNewLocationDataToFile()
	{
		return new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("lognewlocationdatatofile")
				.addDefaultValue(false).create().getBoolean();
	}

}
