/*
 * Receives location fixes from Android's LocationManager and runs each one through the settings
 * provider's evaluation strategy against the last accepted fix. Only accepted fixes are kept and
 * broadcast to Observable subscribers. register seeds this state from each enabled provider's last
 * known fix and then subscribes this listener with slow or fast time and distance limits;
 * unregister drops the subscriptions. Every evaluation is logged, and when the settings ask for
 * it, a background task appends it as a CSV row on external storage.
 */
package com.ralravo.android.core.business.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.ralravo.android.core.logging.LogManager;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class RalravoLocationListener extends Observable implements LocationListener
{
    /**
     * Last accepted fix, or the mock when mock mode is on. It is null until the first acceptance
     * or after clearLastKnownLocation, and while null the next non-null fix is accepted.
     */
    private Location lastLocation;
    private ILocationListenerSettingsProvider settingsProvider;
    private static final String LOG_TAG = "BestLocList";

    public RalravoLocationListener(ILocationListenerSettingsProvider settingsProvider)
    {
        this.settingsProvider = settingsProvider;
    }

    /**
     * Logs coordinates only for non-null fixes, then passes every fix, null included, to
     * updateLocation.
     */
    public void onLocationChanged(Location location)
    {
        if (location != null)
        {
            LogManager.debug("BestLocListen", "Updated location: %1$s, %2$s", location.getLatitude(), location.getLongitude());
        }
        updateLocation(location);
    }

    public void onProviderDisabled(String provider)
    {
    }

    public void onProviderEnabled(String provider)
    {
    }

    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    /**
     * In mock mode the mock replaces the accepted fix, so both lastLocation and the observers
     * receive the mock. setChanged must come before notifyObservers, otherwise Observable sends
     * nothing.
     */
    public synchronized void onBestLocationChanged(Location location)
    {
        if (settingsProvider.useMockLocation())
        {
            location = settingsProvider.getMockLocation();
        }

        lastLocation = location;
        setChanged();
        notifyObservers(location);
    }

    public synchronized Location getLastKnownLocation()
    {
        return lastLocation;
    }

    /**
     * After clearing, the base strategy reports the next non-null fix as "old location is null"
     * and accepts it.
     */
    public synchronized void clearLastKnownLocation()
    {
        this.lastLocation = null;
    }

    /**
     * Evaluates the fix against the current lastLocation and forwards it only if the strategy
     * accepts it. With the shown base strategy a null fix is never marked for use.
     */
    public void updateLocation(Location newLocation)
    {
        LocationEvaluationStrategyResult result = settingsProvider.getLocationEvaluationStrategy().evaluateNewLocation(this.lastLocation, newLocation);

        //log
        logLocationEvaluationResult(result, this.lastLocation, newLocation);

        if(result.getUseNewLocation())
        {
            onBestLocationChanged(newLocation);
        }
    }

    /**
     * True only for a non-null fix whose accuracy is no worse than the requested metres and whose
     * age is below the requested limit. Example: with limits of 50 m and 5000 ms, a fix with
     * accuracy 50 taken 4000 ms ago passes, while accuracy 51 or an age of 5000 ms fails.
     */
    public boolean isAccurateEnough(Location location)
    {
        if(location == null || !location.hasAccuracy())
        {
            return false;
        }

        if(location.getAccuracy() > settingsProvider.getRequestedFirstSearchAccuracyInMeters())
        {
            return false;
        }

        long locationUpdateDelta = new Date().getTime() - location.getTime();
        if(locationUpdateDelta < settingsProvider.getRequestedFirstSearchMaxDeltaThreshold())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Starts with the slow time and distance limits and swaps in the fast ones when asked. For
     * each enabled provider it first feeds the last known fix through updateLocation and then
     * requests updates. Slow mode skips the GPS provider, so only fast mode subscribes to it.
     */
    public void register(LocationManager locationManager, boolean useFasterUpdateSettings)
    {
        long minimumTimeTimeInMillisecondsBetweenNotifications = settingsProvider.getSlowLocationUpdateMinTime();
        long minimumDisplacementBeforeUpdateInMetres = settingsProvider.getSlowLocationUpdateMinDistance();

        if(useFasterUpdateSettings)
        {
            minimumTimeTimeInMillisecondsBetweenNotifications = settingsProvider.getLocationUpdateMinTime();
            minimumDisplacementBeforeUpdateInMetres = settingsProvider.getLocationUpdateMinDistance();
        }

        List<String> providers = locationManager.getProviders(true);
        int providersCount = providers.size();

        for (int i = 0; i < providersCount; i++)
        {
            String providerName = providers.get(i);
            //first get last known, this may not be returned even if it is available
            if(locationManager.isProviderEnabled(providerName))
            {
                // getLastKnownLocation may return null; that value is passed on and the strategy
                // rejects it as a null new location.
                updateLocation(locationManager.getLastKnownLocation(providerName));
            }
            //request location updates, even if last known is null
            //for a slow update we ignore the gps provider
            if(useFasterUpdateSettings || !LocationManager.GPS_PROVIDER.equals(providerName))
            {
                locationManager.requestLocationUpdates(providerName,
                        minimumTimeTimeInMillisecondsBetweenNotifications,
                        minimumDisplacementBeforeUpdateInMetres,
                        this);
            }
        }
    }

    /**
     * Removes this listener from every provider, since removal is keyed by the listener object
     * rather than by provider.
     */
    public void unregister(LocationManager locationManager)
    {
        locationManager.removeUpdates(this);
    }

    /**
     * Re-polls the last known fixes of enabled providers without subscribing to them. Holding the
     * lock keeps the other synchronized calls out until every provider has been evaluated.
     */
    public synchronized void updateLastKnownLocation(LocationManager locationManager)
    {
        List<String> providers = locationManager.getProviders(true);
        int providersCount = providers.size();

        for (int i = 0; i < providersCount; i++)
        {
            String providerName = providers.get(i);
            //first get last known, this may not be returned even if it is available
            if(locationManager.isProviderEnabled(providerName))
            {
                Location tempLoc = locationManager.getLastKnownLocation (providerName);
                updateLocation(tempLoc);
            }
        }
    }

    /**
     * Debug-logs the outcome. Coordinates are read only when the result says to use the new
     * location, which the shown strategies set only for a non-null fix.
     */
    public void logLocationEvaluationResult(LocationEvaluationStrategyResult result, final Location oldLocation, final Location newLocation)
    {
        if(result.getUseNewLocation())
        {
            LogManager.debug(LOG_TAG, "New location: %1$s, %2$s", newLocation.getLatitude(), newLocation.getLongitude());
        }
        else
        {
            LogManager.debug(LOG_TAG, "New location not being used: %1$s", result.getDescription());
        }

        if(settingsProvider.getLogNewLocationDataToFile())
        {
            // The three values travel as execute arguments and are read back by position 0, 1 and
            // 2 in doInBackground, so the order in execute must match those casts.
            AsyncTask task = new AsyncTask()
            {
                protected Object doInBackground(Object... objects)
                {
                    //write to SD card
                    String state = Environment.getExternalStorageState();

                    // Writes only when external storage is mounted; otherwise the row is dropped
                    // without any log.
                    if (Environment.MEDIA_MOUNTED.equals(state))
                    {
                        File sdCardRoot = Environment.getExternalStorageDirectory();
                        File yourDir = new File(sdCardRoot.getAbsolutePath() + "/download/ralravo");
                        yourDir.mkdirs();

                        Location oldLocation = (Location)objects[0];
                        Location newLocation = (Location)objects[1];
                        LocationEvaluationStrategyResult result = (LocationEvaluationStrategyResult)objects[2];

                        try
                        {
                            // Opened in append mode, so each evaluation adds one CRLF-terminated
                            // row with the fourteen columns listed below. A null location writes
                            // the text null in each of its columns.
                            FileWriter fstream = new FileWriter(yourDir.getPath() + "/locationlistenerdata.csv", true);
                            Date now = new Date();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                            //date_now,bUseNewLocation,old_date,old_provider,old_accuracy,old_speed,old_bearing,new_date,new_provider,new_accuracy,new_speed,new_bearing,descr,search_name
                            fstream.write(String.format("%1$s,%2$s,%3$s,%4$s,%5$s,%6$s,%7$s,%8$s,%9$s,%10$s,%11$s,%12$s,%13$s,%14$s\r\n",
                                    format.format(now),
                                    result.getUseNewLocation(),
                                    oldLocation == null ? null : format.format(new Date(oldLocation.getTime())),
                                    oldLocation == null ? null : oldLocation.getProvider(),
                                    oldLocation == null ? null : oldLocation.getAccuracy(),
                                    oldLocation == null ? null : oldLocation.getSpeed(),
                                    oldLocation == null ? null : oldLocation.getBearing(),
                                    newLocation == null ? null : format.format(new Date(newLocation.getTime())),
                                    newLocation == null ? null : newLocation.getProvider(),
                                    newLocation == null ? null : newLocation.getAccuracy(),
                                    newLocation == null ? null : newLocation.getSpeed(),
                                    newLocation == null ? null : newLocation.getBearing(),
                                    result.getDescription(),
                                    result.getEvaluatorName()
                            ));
                            fstream.flush();
                            fstream.close();
                        }
                        catch(Throwable t)
                        {
                            // Any failure, such as a directory that could not be created, is
                            // logged and swallowed, so the background task never throws.
                            LogManager.error(LOG_TAG, "could not write to new location log file");
                        }
                    }
                    return null;
                }
            };
            task.execute(oldLocation, newLocation, result);
        }
    }
}
