/*
 * Drives a module's catalogs screen: it records a module visit on first creation, offers a
 * calendar menu item over the module's catalogs, and passes playlist results and window focus
 * changes to its CatalogsController. onCreate tags the activity as VIEW_MODULE and skips the visit
 * record when the intent marks the activity as recreated. The isCalendarRequired flag controls
 * whether the menu keeps the calendar item; choosing it runs a LaunchCalendarActivityAction of
 * catalog type.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.LaunchCalendarActivityAction;
import com.ralravo.android.application.ui.controller.CalendarTypeEnum;
import com.ralravo.android.application.ui.controller.CatalogsController;
import com.ralravo.android.consumeraccount.IConsumerAccountConstants;
import com.ralravo.android.core.CoreSettings;

/**
 * This class provides functionality related to catalogs on a
 * {@link com.sybetix.android.database.model.Module}.
 */
public class CatalogsActivity extends RalravoActivityBase {

	/**
	 * Read when the menu is built, so it must be set beforehand for the calendar item to appear.
	 */
	private boolean isCalendarRequired;

	public boolean isCalendarRequired() {
		return isCalendarRequired;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_MODULE");
		Intent dashboardIntent = getIntent();
		// A missing intent or missing extras counts as a first creation. With extras, getBoolean
		// defaults to false, so only an explicit IS_RECREATED of true skips the visit record.
		if (dashboardIntent != null && dashboardIntent.getExtras() != null) {
			boolean isRecreated = dashboardIntent.getExtras().getBoolean(
					"IS_RECREATED");
			if (!isRecreated) {
				updateModuleVisitActivityData();
			}
		} else {
			updateModuleVisitActivityData();
		}
	}

	public void setCalendarRequired(boolean isCalendarRequired) {
		this.isCalendarRequired = isCalendarRequired;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.calender_menu, menu);

		// Priority order: the application's global top-bar text colour, then
		// CoreSettings.TOP_BAR_TEXT_COLOR, then this default; an unparseable colour string throws.
		int val = 0xFFFFFF;
		if (ApplicationContext.getInstance().getApplication() != null)
			val = Color.parseColor(ApplicationContext.getInstance()
					.getApplication().getGlobalStyle().getTopBarTextColor());
		else if (CoreSettings.TOP_BAR_TEXT_COLOR != null) {
			val = Color.parseColor(CoreSettings.TOP_BAR_TEXT_COLOR);
		}

		// Needs a first menu item with an icon.
		menu.getItem(0).getIcon()
				.setColorFilter(new PorterDuffColorFilter(val, PorterDuff.Mode.MULTIPLY));

		// Without a calendar, the first item is disabled and hidden, and the calendar item is
		// removed by id.
		if (!isCalendarRequired()) {
			MenuItem mi = menu.getItem(0);
			mi.setEnabled(false);
			mi.setVisible(false);
			menu.removeItem(R.id.calender_calendarMenu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {

		case R.id.calender_calendarMenu:

			final CatalogsController c = (CatalogsController) getController();

			// The catalog list is read from the controller's module, so getModule() must not be
			// null here.
			LaunchCalendarActivityAction ca = new LaunchCalendarActivityAction(
					c.getModule(), CalendarTypeEnum.CATALOG.getCalendarType(),
					c.getModule().getCatalogs());
			ca.run(CatalogsActivity.this, getController());

			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Adds the item to the playlist when the add-to-playlist request returns
	 * successfully.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful add-to-playlist request reaches the controller; every other result is
		// ignored here.
		if (requestCode == IConsumerAccountConstants.ADD_TO_PLYLIST_REQUEST_CODE_BASE
				&& resultCode == Activity.RESULT_OK) {
			CatalogsController c = (CatalogsController) getController();
			c.addToPlaylist();
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The controller receives the focus change after the base class has handled it; a
		// controller of another type makes the cast throw.
		CatalogsController c = (CatalogsController) getController();
		c.onWindowFocusChanged(hasFocus);
	}
}
