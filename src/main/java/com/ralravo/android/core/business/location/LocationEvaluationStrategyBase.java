/*
 * Supplies the shared front half of every location evaluation. evaluateNewLocation builds a result
 * tagged with the subclass's name and settles the null and always-use cases itself. Only after
 * that does it hand both locations to the subclass's doEvaluateNewLocation. Subclasses therefore
 * receive two non-null locations and write their decision and description into the result they are
 * given rather than returning one.
 */
package com.ralravo.android.core.business.location;

import android.location.Location;

public abstract class LocationEvaluationStrategyBase implements ILocationEvaluationStrategy
{
    private ILocationListenerSettingsProvider settingsProvider;

    public LocationEvaluationStrategyBase(ILocationListenerSettingsProvider settingsProvider)
    {
        this.settingsProvider = settingsProvider;
    }

    protected abstract String getEvaluatorName();

    protected abstract void doEvaluateNewLocation(LocationEvaluationStrategyResult locationEvaluationStrategyResult, Location oldLocation, Location newLocation);

    protected ILocationListenerSettingsProvider getSettingsProvider()
    {
        return settingsProvider;
    }

    public LocationEvaluationStrategyResult evaluateNewLocation(Location oldLocation, Location newLocation)
    {
        LocationEvaluationStrategyResult locationEvaluationStrategyResult = new LocationEvaluationStrategyResult();
        locationEvaluationStrategyResult.setEvaluatorName(this.getEvaluatorName());

        // A null new location is never marked for use here, so the caller keeps its previous fix.
        if (newLocation == null)
        {
            locationEvaluationStrategyResult.setDescription("new location is null");
        } else
        {
            //if old one is null, accept new
            if (oldLocation == null)
            {
                // With no previous location any non-null reading is accepted, before
                // alwaysUseNewLocation is even consulted.
                locationEvaluationStrategyResult.setUseNewLocation(true);
                locationEvaluationStrategyResult.setDescription("old location is null");
            } else if (settingsProvider.alwaysUseNewLocation())
            {
                locationEvaluationStrategyResult.setUseNewLocation(true);
                locationEvaluationStrategyResult.setDescription("always use new location");
            } else
            {
                this.doEvaluateNewLocation(locationEvaluationStrategyResult, oldLocation, newLocation);
            }
        }

        return locationEvaluationStrategyResult;
    }
}
