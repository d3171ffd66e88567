/*
 * A web-page activity base that adds navigation. The home/up menu item goes back, and the
 * home_menu item restarts BusinessTabActivity in a fresh task when the network is available. Any
 * other menu item, or a swipe reported as direction 4, opens SliderActivity for a result. Every
 * touch is first passed to a SimpleGestureFilter built in onCreate, and that filter calls onSwipe.
 * onActivityResult handles the slider's close and refresh results, and on request 123456 with
 * RESULT_OK it launches the restricted module stored in ApplicationContext through
 * initiateRestrictedModule, which maps the module type to an activity and then clears the
 * pending-launch state.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.core.ui.RalravoWebActivity;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.Module;

public class RalravoWebActivityBase extends RalravoWebActivity implements
		SimpleGestureFilter.SimpleGestureListener {

	public RalravoWebActivityBase() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.home_menu) {
			if (!(AppSettings.getInstance().isNetworkAvailable(this))) {
				OffLineUtils.showOfflineMessage(this);
			} else {
				Intent intent = new Intent(this, BusinessTabActivity.class);
				intent.putExtra("Selection", "1");
				intent.putExtra("fromvPub", true);
				// CLEAR_TASK together with NEW_TASK removes every activity in the current task
				// before BusinessTabActivity starts, so back cannot return to this page.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				ChannelContext.getInstance().setChannels(null);
				startActivity(intent);
				finish();
				// Called after finish, so this page slides out to the left and the incoming screen
				// has no enter animation.
				overridePendingTransition(0, R.anim.anim_slide_out_left);
			}
		} else {
			// SliderActivity.isOpen prevents a second slider from being started while one is
			// already showing.
			if (!SliderActivity.isOpen) {
				Intent intent = new Intent(this, SliderActivity.class);
				// When this activity has a parent, the parent starts the slider, so the result is
				// delivered to the parent's onActivityResult and not to this one.
				if (getParent() != null) {
					getParent().startActivityForResult(intent, 0);
				} else {
					startActivityForResult(intent, 0);
				}
			}
		}
		// Every branch returns false, which lets the menu system continue its normal handling of
		// the item.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filter must exist before any touch arrives, because dispatchTouchEvent calls it
		// without a null check.
		this.detector = new SimpleGestureFilter(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private SimpleGestureFilter detector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Call onTouchEvent of SimpleGestureFilter class
		this.detector.onTouchEvent(ev);
		// The filter only observes the event, and its return value is ignored, so the event is
		// always dispatched normally afterwards.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onSwipe(int direction) {
		switch (direction) {
		// Only direction 4 opens the slider, and every other direction is ignored.
		case 4:
			// Open the slider menu
			Intent intent = new Intent(this, SliderActivity.class);
			if (getParent() != null) {
				getParent().startActivityForResult(intent, 0);
			} else {
				startActivityForResult(intent, 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This check does not return, so the request-code branches below are still evaluated after
		// the restricted module is launched.
		if (requestCode == 123456 && resultCode == RESULT_OK) {
			// Load unauthorized module
			this.initiateRestrictedModule(
					ApplicationContext.getInstance()
							.getRestrictedModuleToBeLaunched(), this);
		}

		// Request 0 is the slider menu. A close result clears the refresh flag, a refresh result
		// clears the reload flag and runs AppRefreshTask, and any other result goes to the
		// superclass.
		if (requestCode == 0) {

			if (resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE) {
				setNeedRefresh(false);
			} else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH) {
				setNeedReloading(false);
				new AppRefreshTask(this).execute();
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}

		} else if (requestCode == 12345
				|| resultCode == 54321) {
			// Outside the slider request, the superclass only sees request 12345 or result 54321.
			// These are the same numbers as FILECHOOSER_RESULTCODE and INPUT_FILE_REQUEST_CODE in
			// RalravoWebActivityWithScroll, and all other results stop here.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Initiates the module
	 */

	public void initiateRestrictedModule(Module module, final Activity context) {

		// A null module does nothing and leaves the pending-launch state in ApplicationContext
		// untouched.
		if (null != module) {
			String moduleId = module.getId();

			// If the module is not authorized to the user, show alert
			// dialog to sign-in
			if (ApplicationContext.getInstance().isUnAuthorizedModule(
					module.getId())) {
				// For a module the user is not authorized to open, only a sign-in notice with a
				// Cancel button is shown and no activity starts.
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				alertDialog.setMessage("Only signed-in user can access this content.");
				alertDialog.setTitle("Sign In Required");
				alertDialog.setButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				alertDialog.show();
			} else {
				// Type strings are compared case-sensitively. CATALOG and CONTACTS start an
				// activity only when the module carries a catalog or a contact, and both DOCUMENT
				// types open DocumentGroupActivity.
				String moduleType = module.getType();
				if (moduleType.equals("CATALOG")) {
					Catalog catalog = module.getCatalog();
					if (null != catalog) {
						Intent intent = new Intent(context,
								CatalogsActivity.class);
						intent.putExtra("MODULE_ID", moduleId);
						startActivity(intent);
					}
				} else if (moduleType
						.equals("LOCATIONS")) {
					Intent intent = new Intent(context,
							StoreFinderActivity.class);
					intent.putExtra("MODULE_ID", moduleId);
					startActivity(intent);
				} else if (moduleType.equals("FORM")) {
					Intent intent = new Intent(context, FormActivity.class);
					intent.putExtra("MODULE_ID", moduleId);
					startActivity(intent);
				} else if (moduleType.equals("ARS")) {
					Intent intent = new Intent(context, ATOMActivity.class);
					intent.putExtra("MODULE_ID", moduleId);
					startActivity(intent);
				} else if (moduleType
						.equals("DOCUMENT")) {
					Intent intent = new Intent(context,
							DocumentGroupActivity.class);
					intent.putExtra("MODULE_ID", moduleId);
					startActivity(intent);
				} else if (moduleType
						.equals("DOCUMENT_CONDITIONAL")) {
					Intent intent = new Intent(context,
							DocumentGroupActivity.class);
					intent.putExtra("MODULE_ID", moduleId);
					startActivity(intent);
				} else if (moduleType
						.equals("CONTACTS")) {
					Contact contact = module.getContact();
					if (null != contact) {
						Intent intent = new Intent(context,
								ContactsSearchActivity.class);
						intent.putExtra("MODULE_ID", moduleId);
						startActivity(intent);
					}
				} else {
					// Any other type is resolved in two steps: module id to a name through
					// getIdNameMap, then name to an activity class through ModuleActivityConfig.
					// If no class is found, nothing starts.
					Class<?> cl = (Class<?>) ModuleActivityConfig
							.getModuleActivityClassMap().get(
									ApplicationContext.getInstance()
											.getIdNameMap().get(module.getId()));

					if (null != cl) {
						Intent intent = new Intent(context, cl);
						intent.putExtra("MODULE_ID", moduleId);
						startActivity(intent);
					}

				}
			}
			// The pending flag and module are cleared for every non-null module, whether it
			// launched, showed the sign-in dialog or matched no activity.
			ApplicationContext.getInstance().setNeedToLaunchRestrictedModule(
					false);
			ApplicationContext.getInstance().setRestrictedModuleToBeLaunched(
					null);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
