package com.ralravo.android.core.business.location;

import android.location.Location;

import java.util.Date;

public class AccuracyWeightedLocationEvaluationStrategy extends LocationEvaluationStrategyBase
{
    public static final String NAME = "accuracy";

    public AccuracyWeightedLocationEvaluationStrategy(ILocationListenerSettingsProvider settingsProvider)
    {
        super(settingsProvider);
    }

    @Override
    protected String getEvaluatorName()
    {
        return NAME;
    }

    /**
     * Called only with both locations non-null. Ages are now minus fix time, in ms. With a
     * threshold of 120000, an old fix 200000 ms old and a new one 5000 ms old make the old one too
     * old and the new one more recent, so the new one is used.
     */
    @Override
    protected void doEvaluateNewLocation(LocationEvaluationStrategyResult result, Location lastLocation, Location location)
    {
        long now = new Date().getTime();
        long newLocationUpdateTimeDelta = now - location.getTime();
        long oldLocationUpdateTimeDelta = now - lastLocation.getTime();

        //if new one is not new enough, ignore it, getLocation will return last known location
        boolean newLocationIsWithinTimeThreshold = newLocationUpdateTimeDelta <= getSettingsProvider().getLocationUpdateMaxTimeDeltaThreshold() ? true : false;
        //if old one is too old, then that's it
        boolean oldLocationIsTooOld = oldLocationUpdateTimeDelta > getSettingsProvider().getLocationUpdateMaxTimeDeltaThreshold() ? true : false;
        //if new is newer, then that's it
        boolean newLocationIsMoreRecent = newLocationUpdateTimeDelta <= oldLocationUpdateTimeDelta ? true : false;

        // Once the old fix is stale, only recency matters and accuracy is ignored.
        if(oldLocationIsTooOld)
        {
            if(newLocationIsMoreRecent)
            {
                result.setUseNewLocation(true);
                result.setDescription("old location is too old and new location is newer");
            }
            else
            {
                // Rejecting branches set only a description; use-new is set only when accepting.
                result.setDescription("old location is too old but new location is older");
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
                if(location.hasAccuracy() || lastLocation.hasAccuracy())
                {
                    //if only one has it
                    if(location.hasAccuracy() && !lastLocation.hasAccuracy())
                    {
                        newLocationIsMoreAccurate = true;
                    }
                    else if(!location.hasAccuracy() && lastLocation.hasAccuracy())
                    {
                        newLocationIsMoreAccurate = false;
                    }
                    else
                    {
                        //if both have it then one with smaller accuracy is the one to use
                        if(location.getAccuracy() <= lastLocation.getAccuracy())
                        {
                            newLocationIsMoreAccurate = true;
                        }
                    }
                }

                // Stays false when neither fix reports accuracy, so the old fix is kept.
                if(newLocationIsMoreAccurate)
                {
                    result.setUseNewLocation(true);
                    result.setDescription("new location is new enough and more accurate");
                }
                else
                {
                    result.setDescription("new location is new enough but less accurate");
                }
            }
            else
            {
                result.setDescription("old location is not too old and new location is not new enough");
            }
        }
    }

}
