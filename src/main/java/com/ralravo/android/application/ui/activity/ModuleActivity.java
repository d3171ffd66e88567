/*
 * Marks the screen as a VIEW_MODULE activity and records a module visit, except when the intent's
 * IS_RECREATED extra says the screen is being recreated.
 */
package com.ralravo.android.application.ui.activity;

import android.os.Bundle;

/**
 * Lists the child modules of the module given by the MODULE_ID extra (ModuleController).
 */
public class ModuleActivity extends RalravoActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_MODULE");
		if (getIntent().getExtras() == null || !getIntent().getExtras().getBoolean("IS_RECREATED"))
			updateModuleVisitActivityData();
	}
}
