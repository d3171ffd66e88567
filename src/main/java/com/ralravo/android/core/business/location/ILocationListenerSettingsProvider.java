package com.ralravo.android.core.business.location;

import android.location.Location;

/**
 * Times are in milliseconds and distances in metres. The evaluation threshold applies to fix age,
 * that is, now minus fix time.
 */
public interface ILocationListenerSettingsProvider
{
    /**
     * Fetched on every update, so a different strategy can be returned between fixes.
     */
    ILocationEvaluationStrategy getLocationEvaluationStrategy();

    //location update settings
    /**
     * Slow location updates are preferable when we are acquiring an initial position. The GPS is not usually needed for these.
     * @return location update minimum time in milliseconds
     * */
    long getSlowLocationUpdateMinTime();

    /**
     * Slow location updates are preferable when we are acquiring an initial position. The GPS is not usually needed for these.
     * @return location update minimum distance in metres
     * */
    long getSlowLocationUpdateMinDistance();

    /**
     * @return location max allowed time delta to apply threshold
     * */
    long getLocationUpdateMaxTimeDeltaThreshold();

    /**
     * Fast location updates settings are used to search for a more accurate location once we have found a rough position.
     * @return location update minimum time in milliseconds
     * */
    long getLocationUpdateMinTime();

    /**
     * Fast location updates settings are used to search for a more accurate location once we have found a rough position.
     * @return location update minimum distance in metres
     * */
    long getLocationUpdateMinDistance();

    /**
     * @return desired accuracy of location first searches in metres
     * */
    float getRequestedFirstSearchAccuracyInMeters();

    /**
     * @return maximum time delta (ms) allowed to determine accuracy of location first search is acceptable
     * */
    int getRequestedFirstSearchMaxDeltaThreshold();

    /**
     * @return whether we should always use new locations, never apply accuracy or delta thresholds
     * */
    boolean alwaysUseNewLocation();

    //location mocks for testing
    /**
     * @return mock location
     * */
    Location getMockLocation();

    /**
     * @return true if we should use a mock location
     * */
    boolean useMockLocation();

    /**
     * When true, every evaluation appends a CSV row on external storage.
     */
    boolean getLogNewLocationDataToFile();
}
