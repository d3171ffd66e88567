// Stand-in for the Google Maps v1 add-on's MapActivity (not on Maven Central): a plain Activity; this host has no v1 map.
package com.google.android.maps;

import android.app.Activity;

/**
 * Lacks the add-on's abstract isRouteDisplayed, so subclasses need not implement it.
 */
public abstract class MapActivity extends Activity {
	/** Whether the activity shows the device's location; subclasses say so. */
	protected boolean isLocationDisplayed() {
		return false;
	}
}
