/*
 * Hosts one module's catalogs screen as a child inside an activity group. onCreate loads the
 * module from the database by the MODULE_ID extra. It then starts either a BlankActivity, for a
 * module the ApplicationContext marks unauthorised, or a CatalogsActivity with the module id.
 * onReOrder repeats that choice each time the group comes to the front. onActivityResult routes
 * add-to-playlist, close and refresh results to whichever child is current, and createDialog asks
 * for confirmation before leaving for BusinessTabActivity in a cleared task.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.application.ui.controller.CatalogDetailsController;
import com.ralravo.android.application.ui.controller.CatalogsController;
import com.ralravo.android.consumeraccount.IConsumerAccountConstants;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Module;

import java.util.Random;

public class CatalogsTabGroupActivity extends RalravoActivityGroup {

	/**
	 * Set once in onCreate and reused by onReOrder; when the id matches no stored module it stays
	 * null, and then neither method starts a child.
	 */
	private Module module;
	public static final String MODULE_ID = "MODULE_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The starting intent must carry extras, because getExtras() is dereferenced directly.
		String moduleId = getIntent().getExtras().getString(MODULE_ID);

		this.module = DatabaseContext.getInstance().getDaoSession()
				.getModuleDao().load(moduleId);

		if (module != null) {
			if (ApplicationContext.getInstance().isUnAuthorizedModule(
					module.getId())) {
				Intent i = new Intent(this, BlankActivity.class);
				startChildActivity(BlankActivity.class.getName(), i);
			} else {

				Intent i = new Intent(this, CatalogsActivity.class);
				i.putExtra(MODULE_ID, module.getId());
				// The random integer suffix means repeated starts pass differing ids in most
				// cases, rather than one fixed id.
				startChildActivity("com.ralravo.android.application.ui.activity.CatalogsActivity"
						+ new Random().nextInt(), i);
			}
		}
	}

	// When this group is brought to front again, a new catalogs child activity
	// is started for the module
	@Override
	public void onReOrder() {
		super.onReOrder();

		// The dashboard's action bar is shown again only when a dashboard instance exists.
		if (DashboardActivity.getINSTANCE() != null) {
			DashboardActivity.getINSTANCE().getActionBar().show();
		}

		if (module != null) {
			if (ApplicationContext.getInstance().isUnAuthorizedModule(
					module.getId())) {
				Intent i = new Intent(this, BlankActivity.class);
				startChildActivity(BlankActivity.class.getName(), i);
			} else {

				Intent i = new Intent(this, CatalogsActivity.class);
				i.putExtra(MODULE_ID, module.getId());
				startChildActivity("com.ralravo.android.application.ui.activity.CatalogsActivity"
						+ new Random().nextInt(), i);
			}
		}

	}

	protected void createDialog(final Context context) {

		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);

		alertDlg.setMessage("Are you sure you want to exit from vPub?");
		alertDlg.setCancelable(false); // We avoid that the user can cancel the
		// dialog just clicking outside the dialog box

		alertDlg.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// Yes clears the channel list in ChannelContext and starts
						// BusinessTabActivity as the root of a new, cleared task with Selection
						// "1" and fromvPub true. It then finishes this group with a slide-out
						// animation.
						Intent mINTENT = new Intent(context,
								BusinessTabActivity.class);
						mINTENT.putExtra("Selection", "1");

						mINTENT.putExtra("fromvPub", true);
						mINTENT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);

						ChannelContext.getInstance().setChannels(null);

						startActivity(mINTENT);
						finish();
						overridePendingTransition(0, R.anim.anim_slide_out_left);
					}
				});

		alertDlg.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					// No does nothing beyond the dialog closing.
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		// Create the alert box
		alertDlg.create().show();

	}

	/**
	 * Forwards add-to-playlist results to the current child activity and
	 * handles the refresh and reload results.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == IConsumerAccountConstants.ADD_TO_PLYLIST_REQUEST_CODE_BASE
				&& resultCode == Activity.RESULT_OK) {

			// Only CatalogsActivity and CatalogDetailsActivity children are forwarded; with any
			// other current child the result goes unhandled.
			Activity currentActivity = getLocalActivityManager()
					.getCurrentActivity();
			if (currentActivity instanceof CatalogsActivity) {
				((CatalogsController) ((CatalogsActivity) currentActivity)
						.getController()).addToPlaylist();

			} else if (currentActivity instanceof CatalogDetailsActivity) {

				((CatalogDetailsController) ((CatalogDetailsActivity) currentActivity)
						.getController()).addToPlaylist();

			}

		} else if (requestCode == 0) {
			// Same handling as the business units group. The current child must be a
			// RalravoActivity or the cast throws.
			if (resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE) {

				((RalravoActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedRefresh(false);

			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH) {
				((RalravoActivity) getLocalActivityManager()
						.getCurrentActivity()).setNeedReloading(false);
				// The refresh task runs against the current child after that child's reload flag
				// is cleared.
				AppRefreshTask task = new AppRefreshTask(
						getLocalActivityManager().getCurrentActivity());
				task.execute();
			} else if (resultCode == IConsumerAccountConstants.ADD_TO_PLYLIST_REQUEST_CODE_BASE) {
				Activity currentActivity = getLocalActivityManager()
						.getCurrentActivity();
				if (currentActivity instanceof CatalogsActivity) {
					((CatalogsController) ((CatalogsActivity) currentActivity)
							.getController()).addToPlaylist();

				} else if (currentActivity instanceof CatalogDetailsActivity) {

					((CatalogDetailsController) ((CatalogDetailsActivity) currentActivity)
							.getController()).addToPlaylist();

				}
			}
		}
	}
}
