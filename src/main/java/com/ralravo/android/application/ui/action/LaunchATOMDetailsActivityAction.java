/*
 * Opens ATOMDetailsActivity without finishing the current activity, and passes a module id and an
 * ATOM id as intent extras.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.ATOMDetailsActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;

public class LaunchATOMDetailsActivityAction  extends LaunchActivityAction {

	private String moduleId;
	private long atomId;


	public LaunchATOMDetailsActivityAction( String moduleId, long atomId) {
		super(ATOMDetailsActivity.class, false);
		this.moduleId = moduleId;
		this.atomId = atomId;
	}

	@Override
	public void onPreStartActivity(Intent intent) {
		// The keys MODULE_ID and ATOM_ID must match what the details activity reads. atomId goes
		// in as a long extra.
		intent.putExtra("MODULE_ID", moduleId);
		intent.putExtra("ATOM_ID", atomId);
	}

}
