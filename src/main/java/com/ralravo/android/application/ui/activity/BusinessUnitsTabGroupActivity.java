package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.sybetix.android.database.model.Module;

import java.util.Random;

/**
 * This class provides the TAB group functionality for businessunits list.
 * 
 * @see BusinessUnitsActivity
 */

public class BusinessUnitsTabGroupActivity extends RalravoActivityGroup {

	/**
	 * Extra key that carries the serialized Module into this group and on into its child.
	 */
	public static final String MODULE = "MODULE";
	private Module module;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getExtras() must be non-null. A null module skips the authorization check and starts the
		// list with a null extra.
		module = (Module) getIntent().getExtras().getSerializable(MODULE);

		if (module != null && ApplicationContext.getInstance().isUnAuthorizedModule(
				module.getId())) {
			Intent i = new Intent(this, BlankActivity.class);
			startChildActivity(BlankActivity.class.getName(), i);
		} else {

			Intent i = new Intent(this, BusinessUnitsActivity.class);
			i.putExtra(MODULE, module);
			// The random suffix gives each start its own child id, so a new list activity is
			// created instead of an earlier one being reused.
			startChildActivity("com.ralravo.android.application.ui.activity.BusinessUnitActivity"
					+ new Random().nextInt(), i);
		}

	}

	/**
	 * Runs when the group comes to the front again. It shows the dashboard action bar and starts a
	 * fresh child the same way onCreate does.
	 */
	@Override
	public void onReOrder() {
		super.onReOrder();
		if (DashboardActivity.getINSTANCE() != null) {
			DashboardActivity.getINSTANCE().getActionBar().show();
		}
		if (module != null && ApplicationContext.getInstance().isUnAuthorizedModule(
				module.getId())) {
			Intent i = new Intent(this, BlankActivity.class);
			startChildActivity(BlankActivity.class.getName(), i);
		} else {
			Intent i = new Intent(this, BusinessUnitsActivity.class);
			i.putExtra(MODULE, module);
			startChildActivity("com.ralravo.android.application.ui.activity.BusinessUnitActivity"
					+ new Random().nextInt(), i);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results for any request code other than 0 are ignored. 7878 clears the reload flag on
		// the current child and runs an AppRefreshTask on it. 8787 only clears its refresh flag.
		// The current child must be a RalravoActivity or the cast throws.
		if (requestCode == 0) {
			if (resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE) {
				((RalravoActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedRefresh(false);
			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH) {
				((RalravoActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedReloading(false);
				AppRefreshTask task = new AppRefreshTask(
						getLocalActivityManager().getCurrentActivity());
				task.execute();
			}
		}
	}
}
