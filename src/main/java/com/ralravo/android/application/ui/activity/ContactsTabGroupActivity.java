/*
 * Hosts the contacts module as a single child activity inside an activity group. The module named
 * by MODULE_ID is loaded once in onCreate and kept in module. onCreate and onReOrder both start
 * either a blank child, when the module is unauthorized, or a contacts search child. Slider menu
 * results for request 0 are applied to the current child, and the exit dialog returns to the
 * business tabs in a fresh task.
 */
package com.ralravo.android.application.ui.activity;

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
import com.sybetix.android.database.model.Module;

import java.util.Random;

public class ContactsTabGroupActivity extends RalravoActivityGroup {

	private Module module;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent;
		// getExtras must be non-null or this throws. An id with no stored module leaves module
		// null, and then no child is started here or in onReOrder.
		String id = this.getIntent().getExtras().getString("MODULE_ID");
		module = DatabaseContext.getInstance().getDaoSession().getModuleDao()
				.load(id);

		DashboardActivity.getINSTANCE().getCurrentActivity();
		if (module != null) {
			if(ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
				intent = new Intent(this, BlankActivity.class);
				// The blank child uses a fixed id, while the search child's id gets a random int
				// suffix, e.g. "...ContactsSearchActivity-1583920412", so nearly every launch
				// passes a new id to startChildActivity.
				startChildActivity("com.ralravo.android.application.ui.activity.BlankActivity", intent);
			} else {
				intent = new Intent(this, ContactsSearchActivity.class);
				intent.putExtra("MODULE_ID", module.getId());
				startChildActivity("com.ralravo.android.application.ui.activity.ContactsSearchActivity"+new Random().nextInt(), intent);
			}
		}
	}

	/**
	 * Repeats the child choice from onCreate using the stored module, after showing the
	 * dashboard's action bar when a dashboard instance exists.
	 */
	@Override
	public void onReOrder() {
		super.onReOrder();
		
		if(DashboardActivity.getINSTANCE() != null){
			DashboardActivity.getINSTANCE().getActionBar().show();
		}

		Intent intent;
		if (module != null) {
			if(ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
				intent = new Intent(this, BlankActivity.class);
				startChildActivity("com.ralravo.android.application.ui.activity.BlankActivity", intent);
			} else {
			intent = new Intent(this, ContactsSearchActivity.class);
			intent.putExtra("MODULE_ID", module.getId());
			startChildActivity("com.ralravo.android.application.ui.activity.ContactsSearchActivity"+new Random().nextInt(), intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent intent) {

		// Only request 0 is handled. 8787 clears the current child's refresh flag, while 7878
		// clears its reloading flag and starts an AppRefreshTask for it. Both casts assume the
		// current child is a RalravoActivity.
		if (requestCode == 0) {
			if (resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE) {
				RalravoActivity activity = (RalravoActivity) getLocalActivityManager()
						.getCurrentActivity();
				activity.setNeedRefresh(false);
			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH) {
				RalravoActivity activity = (RalravoActivity) getLocalActivityManager()
						.getCurrentActivity();
				activity.setNeedReloading(false);
				new AppRefreshTask(getLocalActivityManager().getCurrentActivity())
						.execute();
			}
		}
	}

	@Override
	protected void createDialog(final Context context) {

		// The dialog cannot be cancelled, so only Yes or No closes it, and No does nothing more.
		android.app.AlertDialog.Builder alertDlg = new android.app.AlertDialog.Builder(
				context);
		alertDlg.setMessage("Are you sure you want to exit from vPub?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Yes clears the cached channel list and opens BusinessTabActivity with
						// Selection "1" and fromvPub set, in a new task that replaces the current
						// one. It then finishes this group with a slide-out animation.
						Intent intent = new Intent(context,
								BusinessTabActivity.class);
						intent.putExtra("Selection", "1");
						intent.putExtra("fromvPub", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						ChannelContext.getInstance().setChannels(null);
						ContactsTabGroupActivity.this.startActivity(intent);
						ContactsTabGroupActivity.this.finish();
						ContactsTabGroupActivity.this.overridePendingTransition(
								0, R.anim.anim_slide_out_left);

					}
				});

		alertDlg.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}

		});
		alertDlg.create().show();
	}
}
