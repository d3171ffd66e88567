/*
 * Starts StoreDetailsActivity for one business location, sending its id under StoreDetails, an int
 * display mode under Mode and the module id under MODULE_ID.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.StoreDetailsActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.Module;

public class LaunchStoreDetailsActivityAction extends LaunchActivityAction {

	private BusinessLocationData businessLocation;
	private Module module;

	/**
	 * The only constructor always assigns the mode argument, so this -1 initializer is always
	 * replaced.
	 */
	private int targetMode = -1;

	public LaunchStoreDetailsActivityAction(Module module, BusinessLocationData businessLocation, int mode) {
		super(StoreDetailsActivity.class, false);
		this.businessLocation = businessLocation;
		this.targetMode = mode;
		this.module=module;
	}

	@Override
	public void onPreStartActivity(final Intent intent) {
		// The location and module are both dereferenced without a check.
		intent.putExtra("StoreDetails", this.businessLocation.getId());
		intent.putExtra("Mode", this.targetMode);
		intent.putExtra("MODULE_ID", module.getId());
	}
}
