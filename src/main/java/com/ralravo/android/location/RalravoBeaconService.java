/*
 * Runs the Estimote BeaconService setup only on API level 18 and newer, skipping it below.
 */
package com.ralravo.android.location;

import android.os.Build;

import com.estimote.sdk.service.BeaconService;

public class RalravoBeaconService extends BeaconService {

    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        super.onCreate();
    }
}
