/*
 * After the base setup it only sets the activity type to VIEW_ITEM; everything else comes from
 * RalravoActivityBase.
 */
package com.ralravo.android.application.ui.activity;

import android.os.Bundle;

/**
 * Screen of one ATOM of an ARS module (ATOMDetailsController).
 */
public class ATOMDetailsActivity extends RalravoActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_ITEM");
	}
}
