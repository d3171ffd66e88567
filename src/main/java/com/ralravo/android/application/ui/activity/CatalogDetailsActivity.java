package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.ui.controller.CatalogDetailsController;
import com.ralravo.android.consumeraccount.IConsumerAccountConstants;

/**
 * This class provides functionality related to an individual catalog on a
 * {@link com.sybetix.android.database.model.Module}.
 *
 */
public class CatalogDetailsActivity extends RalravoActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Marks this screen as viewing a single item, while CatalogsActivity uses VIEW_MODULE.
		setACTIVITY_TYPE("VIEW_ITEM");
	}

	/**
	 * Adds the item to the playlist when the add-to-playlist request returns
	 * successfully.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a RESULT_OK for exactly the base request code adds to the playlist. Every other
		// result is dropped without reaching super.
		if (requestCode == IConsumerAccountConstants.ADD_TO_PLYLIST_REQUEST_CODE_BASE
				&& resultCode == Activity.RESULT_OK) {
			CatalogDetailsController c = (CatalogDetailsController) getController();
			c.addToPlaylist();
		}
	}
}
