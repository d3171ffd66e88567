/*
 * Decides whether a newly reported location should replace the previous one.
 */
package com.ralravo.android.core.business.location;

import android.location.Location;

public interface ILocationEvaluationStrategy
{
    LocationEvaluationStrategyResult evaluateNewLocation(Location oldLocation, Location newLocation);
}
