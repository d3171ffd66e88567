// Stand-in for the Estimote SDK's BeaconService (not on Maven Central): the service that would scan for beacons;
// this host has no Bluetooth radio, so it runs and binds no client.
package com.estimote.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BeaconService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
