// Stand-in for the Estimote SDK's BeaconManager (not on Maven Central): the listener types it reports through.
package com.estimote.sdk;

import java.util.List;

public class BeaconManager {
	public interface MonitoringListener {
		void onEnteredRegion(Region region);

		void onExitedRegion(Region region);
	}

	public interface RangingListener {
		void onBeaconsDiscovered(Region region, List<Beacon> beacons);
	}
}
