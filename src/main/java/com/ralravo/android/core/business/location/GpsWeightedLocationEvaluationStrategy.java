package com.ralravo.android.core.business.location;

import android.location.Location;

import java.util.Date;

/**
 * Same rules as the accuracy strategy, except that any new fix from the GPS provider wins
 * outright.
 */
public class GpsWeightedLocationEvaluationStrategy extends LocationEvaluationStrategyBase
{
    public static final String NAME = "gps";

    public GpsWeightedLocationEvaluationStrategy(ILocationListenerSettingsProvider settingsProvider)
    {
        super(settingsProvider);
    }

    @Override
    protected String getEvaluatorName()
    {
        return NAME;
    }

    /**
     * Both locations are non-null here. The new fix's provider is dereferenced, so it must carry a
     * provider name.
     */
    @Override
    protected void doEvaluateNewLocation(LocationEvaluationStrategyResult locationEvaluationStrategyResult, Location oldLocation, Location newLocation)
    {
        long now = new Date().getTime();
        long newLocationUpdateTimeDelta = now - newLocation.getTime();
        long oldLocationUpdateTimeDelta = now - oldLocation.getTime();

        //if new one is not new enough, ignore it, getLocation will return last known location
        boolean newLocationIsWithinTimeThreshold = newLocationUpdateTimeDelta <= getSettingsProvider().getLocationUpdateMaxTimeDeltaThreshold() ? true : false;
        //if old one is too old, then that's it
        boolean oldLocationIsTooOld = oldLocationUpdateTimeDelta > getSettingsProvider().getLocationUpdateMaxTimeDeltaThreshold() ? true : false;
        //if new is newer, then that's it
        boolean newLocationIsMoreRecent = newLocationUpdateTimeDelta <= oldLocationUpdateTimeDelta ? true : false;

        //gps provider takes preference always
        if(newLocation.getProvider().equals(android.location.LocationManager.GPS_PROVIDER))
        {
            // Accepted even when older or less accurate than the stored fix, and regardless of the
            // age threshold.
            locationEvaluationStrategyResult.setUseNewLocation(true);
            locationEvaluationStrategyResult.setDescription("new location is gps provider");
        }
        else
        {
            // With a 120000 ms threshold, a non-GPS fix 5000 ms old replaces an old fix 200000 ms
            // old, but one 250000 ms old does not.
            if(oldLocationIsTooOld)
            {
                if(newLocationIsMoreRecent)
                {
                    locationEvaluationStrategyResult.setUseNewLocation(true);
                    locationEvaluationStrategyResult.setDescription("old location is too old and new location is newer");
                }
                else
                {
                    locationEvaluationStrategyResult.setDescription("old location is too old but new location is older");
                }
            }
            else
            {
                if(newLocationIsWithinTimeThreshold)
                {
                    //if new has accuracy and old one does not, the new one is the one
                    //if old one has accuracy and the new does not, the old one is the one

                    boolean newLocationIsMoreAccurate = false;

                    //if both have no accuracy, does not matter
                    if(newLocation.hasAccuracy() || oldLocation.hasAccuracy())
                    {
                        //if only one has it
                        if(newLocation.hasAccuracy() && !oldLocation.hasAccuracy())
                        {
                            newLocationIsMoreAccurate = true;
                        }
                        else if(!newLocation.hasAccuracy() && oldLocation.hasAccuracy())
                        {
                            newLocationIsMoreAccurate = false;
                        }
                        else
                        {
                            //if both have it then one with smaller accuracy is the one to use
                            if(newLocation.getAccuracy() <= oldLocation.getAccuracy())
                            {
                                newLocationIsMoreAccurate = true;
                            }
                        }
                    }

                    // Stays false when neither fix reports accuracy, so the old one is kept.
                    if(newLocationIsMoreAccurate)
                    {
                        locationEvaluationStrategyResult.setUseNewLocation(true);
                        locationEvaluationStrategyResult.setDescription("new location is new enough and more accurate");
                    }
                    else
                    {
                        locationEvaluationStrategyResult.setDescription("new location is new enough but less accurate");
                    }
                }
                else
                {
                    locationEvaluationStrategyResult.setDescription("old location is not too old and new location is not new enough");
                }
            }
        }
    }

}
