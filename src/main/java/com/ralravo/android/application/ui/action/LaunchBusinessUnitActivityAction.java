/*
 * Launches the activity class given at construction, optionally finishing the current one, and
 * puts the module into the intent as a Serializable extra under the MODULE key.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Module;

public class LaunchBusinessUnitActivityAction extends LaunchActivityAction {

	/**
	 * The key is public so that the receiving activity can read the module with the same string.
	 */
	public static final String MODULE = "MODULE";
	private Module module ;
	
	public LaunchBusinessUnitActivityAction(Class activityClass, boolean finishCurrentActivity,Module module) {
		super(activityClass, finishCurrentActivity);
		this.module = module;
	}

	@Override
	protected void onPreStartActivity(Intent intent) {
		Bundle bundle = new Bundle();
		// The module is added as a Serializable extra, so Module must implement Serializable for
		// this call to compile.
		bundle.putSerializable(MODULE, module);
		intent.putExtras(bundle);
		
	}

}
