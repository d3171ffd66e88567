package com.ralravo.android.application.ui.activity;

import android.os.Bundle;

/**
 * Activity to host a list of visible {@code Category}s and a list of visible
 * {@code Module}s for current category.
 */
public class SubModuleListActivity extends RalravoActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This uses the same VIEW_SUB_MODULE type as SubCatalogListActivity, but no visit is
		// recorded here.
		setACTIVITY_TYPE("VIEW_SUB_MODULE");
	}
}
