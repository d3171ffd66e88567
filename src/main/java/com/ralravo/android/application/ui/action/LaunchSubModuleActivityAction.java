/*
 * Starts SubModuleListActivity with the given module's id, put as a string in a Bundle under
 * MODULE_ID and merged into the Intent extras.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.ui.activity.SubModuleListActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Module;

/**
 * Action to launch the activity that displays submodules of any module
 * 
 * 
 */
public class LaunchSubModuleActivityAction extends LaunchActivityAction {

	private Module module;
	
	public LaunchSubModuleActivityAction(Module module) {
		super(SubModuleListActivity.class, false);
		this.module=module;
	}

	@Override
	protected void onPreStartActivity(final Intent intent) {
		Bundle extras = new Bundle();
        // This uses the same key and Bundle layout as LaunchModuleActivityAction; the module must
        // be non-null.
        extras.putString("MODULE_ID", this.module.getId());
		intent.putExtras(extras);
	}
}
