/*
 * Handles proximity broadcasts by sending an ENTRY or EXIT notice for the region in the intent, at
 * most once per region and direction within the refresh policy time. Last notice times live in
 * LocationContext's shared entry and exit maps, keyed by the region id as a string.
 */
package com.ralravo.android.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.sybetix.android.database.model.GeoData;

import java.util.Date;
import java.util.Map;

public class ProximityIntentReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = "ProximityReceiver";
	private ConsumerLocationInfo info;

	public ProximityIntentReceiver(ConsumerLocationInfo info) {
		this.info = info;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		GeoData gData = (GeoData)intent.getSerializableExtra("GEODATA");
		// A missing entering extra defaults to false, so such broadcasts count as exits.
		Boolean entering = intent.getBooleanExtra("entering", false);
		Date currentDate = new Date();
		long currentTime = currentDate.getTime();
		if(entering){
			Map<String, Date> regionEnterMaping = LocationContext.getInstance().getRegionEnterMaping();
			// Example: with a policy time of 600000, an entry noted at time 0 suppresses another
			// at 300000, while one at 600000 sends a notice and becomes the new reference.
			if(!regionEnterMaping.containsKey(String.valueOf(gData.getId())) || (currentTime - regionEnterMaping.get(String.valueOf(gData.getId())).getTime()) >= LocationContext.getRegionrefreshpolicytime() ){
				regionEnterMaping.put(String.valueOf(gData.getId()), currentDate);
				Log.d(this.getClass().getSimpleName(), "entering");
				new NotifyRegionAsyncTask(gData.getId(), "ENTRY").execute();
			}
		}else{
			Map<String, Date> regionExitMaping = LocationContext.getInstance().getRegionExitMaping();
			if(!regionExitMaping.containsKey(String.valueOf(gData.getId())) || (currentTime - regionExitMaping.get(String.valueOf(gData.getId())).getTime()) >= LocationContext.getRegionrefreshpolicytime() ){
				regionExitMaping.put(String.valueOf(gData.getId()), currentDate);
				Log.d(this.getClass().getSimpleName(), "exiting");
				new NotifyRegionAsyncTask(gData.getId(), "EXIT").execute();
			}
		}
	}
}
