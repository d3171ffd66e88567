/*
 * Reacts to beacon region entry and exit by starting a NotifyRegionAsyncTask with the region id
 * and "ENTRY" or "EXIT". Each direction is throttled per region: LocationContext keeps separate
 * entry and exit maps from region identifier to the last time a task was started. A task starts
 * only when the region has no record or the refresh policy time has passed, and only if
 * isNetworkAvailable reports a connection. That check may block the callback for about two
 * seconds.
 */
package com.ralravo.android.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;

import java.util.Date;
import java.util.Map;

public class BeaconMonitoringListener implements BeaconManager.MonitoringListener{
	Context ctx;
	public BeaconMonitoringListener(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void onEnteredRegion(Region region) {
		Map<String, Date> map = LocationContext.getInstance().getRegionEnterMaping();
		Date currentDate = new Date();
		long currentTime = currentDate.getTime();
		// Times are milliseconds from Date.getTime: if the last entry was stored at 1000 and the
		// policy time were 500, an entry at 1400 is ignored and one at 1500 starts a task.
		if ( !map.containsKey(region.getIdentifier())
				|| (currentTime - map.get(region.getIdentifier()).getTime()) >= LocationContext.getRegionrefreshpolicytime() ) {

			if(isNetworkAvailable()) {
				// The time is stored only when a task starts, so an entry while offline does not
				// open the throttle window and the next callback tries again.
				map.put(region.getIdentifier(), currentDate);
				// The region identifier must be a numeric string; otherwise Long.parseLong throws
				// NumberFormatException.
				new NotifyRegionAsyncTask(Long.parseLong(region.getIdentifier()), "ENTRY").execute();
			}
		}
	}

	@Override
	public void onExitedRegion(Region region) {
		Map<String, Date> map = LocationContext.getInstance().getRegionExitMaping();
		Date currentDate = new Date();
		long currentTime = currentDate.getTime();
		if ( !map.containsKey(region.getIdentifier())
				|| (currentTime - map.get(region.getIdentifier()).getTime()) >= LocationContext.getRegionrefreshpolicytime() ) {

			if(isNetworkAvailable()) {
				map.put(region.getIdentifier(), currentDate);
				new NotifyRegionAsyncTask(Long.parseLong(region.getIdentifier()), "EXIT").execute();
			}
		}
	}

	/**
	 * Checks whether any network is connected and available, retrying once after a short wait.
	 */
	public boolean isNetworkAvailable() {
		boolean outcome = false;

		ConnectivityManager cm = (ConnectivityManager) this.ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager gives false without the retry.
		if (cm != null) {
			NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i=0; i < networkInfos.length; i++) {
					NetworkInfo nInfo = networkInfos[i];
					// The first network that is both connected and available ends the search with
					// true.
					if (nInfo.isConnected()	&& nInfo.isAvailable()) {
						outcome = true;
						return outcome;
					}
				}
			}
			if(!outcome) {
				// Reached only when no network qualified, including when getAllNetworkInfo
				// returned null.
				outcome = verifyNetworkAfterSleep(cm);
			}
		}

		return outcome;
	}

	private boolean verifyNetworkAfterSleep(ConnectivityManager cm) {
		try {
			// Blocks the calling thread for 2000 ms before the second and last check.
			Thread.sleep(2000);// wait a bit and check again
		} catch (InterruptedException e1) {
			// An interrupt gives false without checking again.
			return false;
		}

		NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
		if (networkInfos != null) {
			for (int i=0; i < networkInfos.length; i++) {
				NetworkInfo nInfo = networkInfos[i];
				if (nInfo.isConnected()	&& nInfo.isAvailable()) {
					return true;
				}
			}
		}

		return false;
	}

}
