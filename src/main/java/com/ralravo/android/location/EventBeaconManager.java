package com.ralravo.android.location;

import android.content.Context;

/**
 * Holds only the context passed to its constructor.
 */
public class EventBeaconManager {

	private Context context;

	public EventBeaconManager(Context context) {
		this.context = context;

	}
	
	
}
