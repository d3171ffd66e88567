/*
 * Launches the activity class given at construction, optionally finishing the current one, and
 * passes only the module's id under MODULE_ID.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Module;

public class LaunchCatalogActivityAction extends LaunchActivityAction {

	private Module module;
	
	
	
	public LaunchCatalogActivityAction(Class activityClass, boolean finishCurrentActivity, Module module) {
		super(activityClass, finishCurrentActivity);
		this.module = module;
	}

	@Override
	protected void onPreStartActivity(Intent intent) {
		Bundle bundle = new Bundle();
		
		// The module itself is not passed, only its id. The module must be non-null here, or getId
		// throws NullPointerException.
		bundle.putString("MODULE_ID", module.getId());
		intent.putExtras(bundle);
	}

}
