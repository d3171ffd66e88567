/*
 * Activity group that hosts SocialMediaActivity as its single child, passing the id of the module
 * named "custom-social" as MODULE_ID. The child is started on creation and again on every reorder.
 * A reorder also first shows the dashboard's action bar when a dashboard instance exists.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.core.ui.RalravoActivityGroup;

public class SocialMediaTabGroupActivity extends RalravoActivityGroup {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getModuleFromName's result is dereferenced directly, so a module named "custom-social"
		// must exist before this group is created.
		startChildActivity("com.ralravo.android.application.ui.activity.SocialMediaActivity",
				new Intent(this, SocialMediaActivity.class).putExtra("MODULE_ID", ApplicationContext.getInstance().getModuleFromName("custom-social").getId()));
	}

	@Override
	public void onReOrder() {
		super.onReOrder();
		if (DashboardActivity.getINSTANCE() != null)
			DashboardActivity.getINSTANCE().getActionBar().show();

		startChildActivity("com.ralravo.android.application.ui.activity.SocialMediaActivity",
				new Intent(this, SocialMediaActivity.class).putExtra("MODULE_ID", ApplicationContext.getInstance().getModuleFromName("custom-social").getId()));
	}
}
