/*
 * When ranging reports beacons, picks the one whose proximity UUID, major and minor equal the
 * region's. It computes that beacon's proximity and estimated distance with the Estimote Utils and
 * shows them in a short Toast.
 */
package com.ralravo.android.location;

import android.content.Context;
import android.widget.Toast;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.estimote.sdk.Utils;

import java.util.List;

public class BeaconRangingListener implements BeaconManager.RangingListener {
	Context ctx;
	public BeaconRangingListener(Context ctx) {
		this.ctx = ctx;
	}
    @Override
    public void onBeaconsDiscovered(Region region, List<Beacon> beacons) {
 

            Beacon beacon = null;
            // If several beacons match, the last one in the list is used; if none match, nothing
            // is shown.
            for (Beacon b: beacons){
            	// A region whose UUID is null matches no beacon, because equals(null) is false.
            	if( b.getProximityUUID().equals(region.getProximityUUID()) &&
            			b.getMajor() == region.getMajor() &&
            			b.getMinor() == region.getMinor()) {
            		beacon = b;
            	}
            }
            
            if (beacon != null) {
                Utils.computeProximity(beacon);
                // The value is shown in the Toast as meters.
                double distance = Utils.computeAccuracy(beacon);

                Toast.makeText(this.ctx,
                        "Discovering "+beacon.getProximityUUID() + " " +beacon.getMajor()+" " +
                                beacon.getMinor() +" in "+distance+" m",
                        Toast.LENGTH_SHORT).show();

            }

    }

}
