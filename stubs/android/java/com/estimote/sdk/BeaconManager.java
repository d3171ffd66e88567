// Stand-in for the Estimote SDK's BeaconManager (not on Maven Central): keeps the regions each manager monitors and
// tells its listener when a beacon of a region comes into or goes out of range, as the BeaconService reports them.
package com.estimote.sdk;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconManager {
	public interface MonitoringListener {
		void onEnteredRegion(Region region);

		void onExitedRegion(Region region);
	}

	public interface RangingListener {
		void onBeaconsDiscovered(Region region, List<Beacon> beacons);
	}

	static final List<BeaconManager> MANAGERS = new CopyOnWriteArrayList<BeaconManager>();
	private final Map<Region, Boolean> inside = new ConcurrentHashMap<Region, Boolean>();
	private MonitoringListener monitoringListener;

	/**
	 * The context is ignored and every manager stays in MANAGERS for the process; Estimote's
	 * manager binds to its BeaconService through connect.
	 */
	public BeaconManager(Context context) {
		MANAGERS.add(this);
	}

	public void setMonitoringListener(MonitoringListener listener) {
		monitoringListener = listener;
	}

	public void startMonitoring(Region region) {
		inside.put(region, false);
	}

	public void stopMonitoring(Region region) {
		inside.remove(region);
	}

	/** The BeaconService saw the beacon (inRange) or lost it. */
	public static void report(Beacon beacon, boolean inRange) {
		for (BeaconManager manager : MANAGERS) {
			for (Map.Entry<Region, Boolean> entry : manager.inside.entrySet()) {
				Region region = entry.getKey();
				if (region.getProximityUUID().equalsIgnoreCase(beacon.getProximityUUID())
						&& (region.getMajor() == null || region.getMajor() == beacon.getMajor())
						&& (region.getMinor() == null || region.getMinor() == beacon.getMinor())
						&& entry.getValue() != inRange) {
					entry.setValue(inRange);
					if (manager.monitoringListener == null) {
						continue;
					}
					if (inRange) {
						manager.monitoringListener.onEnteredRegion(region);
					} else {
						manager.monitoringListener.onExitedRegion(region);
					}
				}
			}
		}
	}
}
