/*
 * Activity group that loads the module whose id arrives in the MODULE_ID extra. It hosts either
 * BlankActivity, when ApplicationContext marks the module unauthorized, or StoreFinderActivity
 * with that module id. The same choice is repeated on reorder, after the dashboard's action bar is
 * shown. Results for request code 0 are forwarded to the current child, which is cast to
 * StoreFinderActivity or RalravoActivity. The overridden dialog asks before leaving, and on Yes
 * clears channels and restarts BusinessTabActivity in a fresh task.
 */
package com.ralravo.android.application.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.sybetix.android.database.DatabaseContext;

public class StoreFinderTabGroupActivity extends RalravoActivityGroup {

	/**
	 * Loaded once in onCreate and reused by onReOrder so the module is not read from the database
	 * again. It stays null when the id matches no row, and then no child is ever started.
	 */
	private com.sybetix.android.database.model.Module module;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The launching intent must carry extras, because getExtras is dereferenced without a
		// check.
		Bundle b = getIntent().getExtras();
		String id = b.getString("MODULE_ID");

		module = DatabaseContext.getInstance().getDaoSession().getModuleDao()
				.load(id);
		if (module != null) {
			if (ApplicationContext.getInstance().isUnAuthorizedModule(
					module.getId())) {
				startChildActivity(
						"com.ralravo.android.application.ui.activity.BlankActivity",
						new Intent(this, BlankActivity.class));
			} else {
				Intent i = new Intent(this, StoreFinderActivity.class);
				i.putExtra("MODULE_ID", module.getId());
				// onCreate and onReOrder pass the same tag string for each child type, so both
				// paths address the same child.
				startChildActivity(
						"com.ralravo.android.store.ui.StoreFinderActivity", i);
			}
		}
	}

	@Override
	public void onReOrder() {
		super.onReOrder();
		if (DashboardActivity.getINSTANCE() != null)
			DashboardActivity.getINSTANCE().getActionBar().show();

		if (module != null) {
			if (ApplicationContext.getInstance().isUnAuthorizedModule(
					module.getId())) {
				startChildActivity(
						"com.ralravo.android.application.ui.activity.BlankActivity",
						new Intent(this, BlankActivity.class));
			} else {
				Intent i = new Intent(this, StoreFinderActivity.class);
				i.putExtra("MODULE_ID", module.getId());
				startChildActivity(
						"com.ralravo.android.store.ui.StoreFinderActivity", i);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			// The first two branches need the current child to be a StoreFinderActivity, while the
			// slider branches only need a RalravoActivity, so they also work with BlankActivity.
			if (resultCode == LocationGroupFilterActivity.LOCATION_FILTER_RESULT_OK) {
				((StoreFinderActivity) getLocalActivityManager()
						.getCurrentActivity()).handleActivityResult();
			} else if (resultCode == LocationGroupFilterActivity.LOCATION_FILTER_RESULT_CANCEL) {
				((StoreFinderActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedReloading(false);
			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE) {
				((RalravoActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedRefresh(false);
			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH) {
				((RalravoActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedReloading(false);
				// The refresh task is given the child activity rather than this group.
				new AppRefreshTask(getLocalActivityManager().getCurrentActivity()).execute();

			}
		}

	}
	@Override
	protected void createDialog(final Context context) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
		alertDlg.setMessage("Are you sure you want to exit from vPub?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {

				// NEW_TASK with CLEAR_TASK replaces the whole existing task with
				// BusinessTabActivity. Channels are cleared first, before the new screen starts.
				// finish followed by overridePendingTransition plays the slide-out animation for
				// this group's exit.
				final Intent i = new Intent(
						context,
						com.ralravo.android.application.ui.activity.BusinessTabActivity.class);
				i.putExtra("Selection", "1");
				i.putExtra("fromvPub", true);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				ChannelContext.getInstance().setChannels(null);
				startActivity(i);
				finish();
				overridePendingTransition(0, R.anim.anim_slide_out_left);
			}
		});
		// Because the dialog is not cancelable, the back key cannot dismiss it; No is the only way
		// to stay, and it does nothing else.
		alertDlg.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog alert = alertDlg.create();
		alert.show();
	}

}
