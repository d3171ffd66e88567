/*
 * Marks the screen as VIEW_MODULE and records a module visit, except when the intent's
 * IS_RECREATED extra is true, so a recreated screen is not counted again.
 */
package com.ralravo.android.application.ui.activity;

import android.os.Bundle;

/**
 * Screen of an ARS module: its ATOMs as a nested list (ATOMController).
 */
public class ATOMActivity extends RalravoActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_MODULE");
		if (getIntent().getExtras() == null || !getIntent().getExtras().getBoolean("IS_RECREATED")) {
			updateModuleVisitActivityData();
		}
	}
}
