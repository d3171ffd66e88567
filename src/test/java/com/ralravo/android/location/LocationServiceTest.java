package com.ralravo.android.location;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.core.CoreContext;
import com.sybetix.android.database.DatabaseContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void jobFetchesNearbyRegionsAndReportsEnteringOneAndABeacon() throws Exception {
        JSONArray posted = StandIn.start().posted();
        Application app = RuntimeEnvironment.getApplication();
        // The server settings the start (initServerConfig) gives.
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CoreContext.getInstance().setSessionToken("location-job-device");
        LocationService.schedule(app);
        // Assumes the location job is the first pending job.
        assertEquals(LocationService.class.getName(), ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE))
                .getAllPendingJobs().get(0).getService().getClassName());

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        // Starts the job the way the scheduler would, with no job parameters.
        service.get().onStartJob(null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7034);
        fix.setLongitude(-74.0171);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Lets the region request to the server, and the database write that follows it, finish
        // before the checks.
        StandIn.settle();
        assertNotNull(DatabaseContext.getInstance().getDaoSession().getGeoDataDao().load(951L));
        assertEquals(1, DatabaseContext.getInstance().getDaoSession().getGeoDataDao().load(951L).getGeoRegionPolicies().size());
        // the fix has come and its region fetch is done: the job ends, the scheduler need not time it out
        assertTrue(shadowOf(service.get()).getIsJobFinished());

        int before = posted.length();
        // FLAG_NO_CREATE makes this a lookup, not a creation: it returns null, and send then
        // throws, unless the service already registered an alert with this action, package and
        // request code.
        PendingIntent alert = PendingIntent.getBroadcast(app, 951, new Intent(LocationEventUtils.PROXIMITY_ALERT_ACTION)
                .setPackage(app.getPackageName()), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // The entering extra set to true marks this as an entry, which the server records under
        // the "ENTRY" type.
        alert.send(app, 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        StandIn.settle();
        service.destroy();

        // Exactly one post is expected: the region event at index before.
        assertEquals(before + 1, posted.length());
        JSONObject event = posted.getJSONObject(before).getJSONObject("regionEvent");
        assertEquals(951, event.getLong("regionId"));
        assertEquals("ENTRY", event.getString("type"));

        // The pier counter's beacon comes into range of the beacon service the manifest declares.
        Intent beacon = new Intent().setClassName(app, RalravoBeaconService.class.getName())
                .putExtra("proximityUUID", "B9407F30-F5F8-466E-AFF9-25556B57FE6D").putExtra("major", 100)
                .putExtra("minor", 7).putExtra("rssi", -60);
        assertNotNull(app.getPackageManager().resolveService(beacon, 0));
        // Start flags 0 and start id 1; the intent's UUID, major, minor and rssi describe the
        // beacon.
        Robolectric.buildService(RalravoBeaconService.class, beacon).create().startCommand(0, 1);
        StandIn.settle();
        // The beacon's event comes straight after the proximity alert's event in the posted array.
        event = posted.getJSONObject(before + 1).getJSONObject("regionEvent");
        assertEquals(954, event.getLong("regionId"));
        assertEquals("ENTRY", event.getString("type"));
    }
}
