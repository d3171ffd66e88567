/*
 * Store search screen: on result code 9 for request 0 it tells its parent StoreFinderActivity to
 * handle the result. Its own handler fetches nearby locations within distance 100.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;

import com.ralravo.android.application.ui.action.FetchNearbyLocationAction;

public class StoreSearchActivity extends RalravoActivityBase {
	private int distance = 100;

	public static final int STORE_SEARCH_RESULT_OK = 9;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == STORE_SEARCH_RESULT_OK){
			((StoreFinderActivity) getParent()).handleActivityResult();
		}
	}
	
	public void handleActivityResult()
	{
		new FetchNearbyLocationAction(null, distance).run(this,
				getController());
	}

}
