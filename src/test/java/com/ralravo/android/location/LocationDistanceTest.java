/*
 * Checks that the distance helper gives miles and that LocationDistanceComparator orders stores by
 * the server's distanceFromCenter, compared as numbers, when a Proximity is set, and otherwise by
 * distance from LocationContext's current fix. Stores are saved through the DAO session and loaded
 * back.
 */
package com.ralravo.android.location;

import android.location.Location;

import com.ralravo.android.core.business.location.LocationUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.DaoSession;
import com.sybetix.android.database.model.Point;
import com.sybetix.android.database.model.Proximity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationDistanceTest {

    @After
    public void clearFix() {
        LocationContext.getInstance().getLocationManager().setCurrentLocation(null);
    }

    @Test
    public void distanceIsInMiles() {
        // Manhattan pier to the Brooklyn kiosk of the stand-in's data: about 4.1 miles (6.6 km).
        assertEquals(4.1, LocationUtils.distance(40.7033, -74.017, 40.6782, -73.9442), 0.1);
    }

    @Test
    public void storesSortByServerDistanceAsNumbersElseByDistanceFromTheFix() {
        // Compared as text, 10.25 sorts before 9.5; compared as numbers, 9.5 comes first, so store
        // 2 leading proves a numeric comparison.
        List<BusinessLocationData> stores = new ArrayList<>(Arrays.asList(store(1, "10.25", 0, 0), store(2, "9.5", 0, 0)));
        Collections.sort(stores, new LocationDistanceComparator());
        assertEquals(Long.valueOf(2), stores.get(0).getId());

        Location fix = new Location("gps");
        fix.setLatitude(40.7033);
        fix.setLongitude(-74.017);
        LocationContext.getInstance().getLocationManager().setCurrentLocation(fix);
        // Neither store has a Proximity, so the fix decides: store 3 sits on it at 0 miles and
        // store 4 lies about 4.1 miles away, so 3 comes first.
        stores = new ArrayList<>(Arrays.asList(store(3, null, 40.7033, -74.017), store(4, null, 40.6782, -73.9442)));
        Collections.sort(stores, new LocationDistanceComparator());
        assertEquals(Long.valueOf(3), stores.get(0).getId());
    }

    /**
     * Point and proximity reuse the store's id; insertOrReplace overwrites rows left by an earlier
     * call with the same id.
     */
    private static BusinessLocationData store(long id, String distance, double lat, double lng) {
        BusinessLocationData store = new BusinessLocationData();
        store.setId(id);
        Point point = new Point();
        point.setId(id);
        point.setLatitude(String.valueOf(lat));
        point.setLongitude(String.valueOf(lng));
        store.setPoint(point);
        Proximity proximity = null;
        if (distance != null) {
            proximity = new Proximity();
            proximity.setId(id);
            proximity.setDistanceFromCenter(distance);
        }
        store.setProximity(proximity);
        DaoSession session = DatabaseContext.getInstance().getDaoSession();
        session.insertOrReplace(point);
        if (proximity != null) {
            session.insertOrReplace(proximity);
        }
        session.insertOrReplace(store);
        return session.getBusinessLocationDataDao().load(id);
    }
}
