// Stand-in for the Estimote SDK's BeaconService (not on Maven Central): the service that scans for beacons. This host
// has no Bluetooth radio: an advertisement is delivered by starting the service the manifest declares with extras
// proximityUUID, major, minor, measuredPower and rssi (rssi 0: the beacon is out of range); monitoring managers hear of it.
package com.estimote.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;

public class BeaconService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("proximityUUID")) {
			int rssi = intent.getIntExtra("rssi", 0);
			BeaconManager.report(new Beacon(intent.getStringExtra("proximityUUID"), intent.getIntExtra("major", 0),
					intent.getIntExtra("minor", 0), intent.getIntExtra("measuredPower", -59), rssi), rssi != 0);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding gives null here, while Estimote's BeaconManager binds to its service to scan.
		return null;
	}
}
