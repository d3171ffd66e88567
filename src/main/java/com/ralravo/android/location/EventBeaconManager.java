package com.ralravo.android.location;

import android.content.Context;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.sybetix.android.database.model.GeoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitors the beacon regions (GeoData naming a proximity UUID in reference_id_1, major and minor in
 * reference_id_2/3); entry and exit go to BeaconMonitoringListener with the GeoData id as identifier.
 */
public class EventBeaconManager {

	private static BeaconManager beaconManager;
	private static final List<Region> regions = new ArrayList<Region>();

	private Context context;

	public EventBeaconManager(Context context) {
		this.context = context;

	}
	
	public void monitorBeacons(List<GeoData> geoDatas) {
		synchronized (regions) {
			if (beaconManager == null) {
				beaconManager = new BeaconManager(context.getApplicationContext());
				beaconManager.setMonitoringListener(new BeaconMonitoringListener(context.getApplicationContext()));
			}
			for (Region region : regions)
				beaconManager.stopMonitoring(region);
			regions.clear();
			for (GeoData data : geoDatas) {
				if (data.getReference_id_1() != null) {
					Region region = new Region(String.valueOf(data.getId()), data.getReference_id_1(),
							data.getReference_id_2(), data.getReference_id_3());
					beaconManager.startMonitoring(region);
					regions.add(region);
				}
			}
		}
	}
}
