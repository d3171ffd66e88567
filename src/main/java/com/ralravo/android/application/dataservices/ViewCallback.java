/*
 * Callback that hands a listener the Fragment whose data has been received.
 */
package com.ralravo.android.application.dataservices;

import android.support.v4.app.Fragment;

public interface ViewCallback {
	public void onDataReceive(Fragment fragment);
}
