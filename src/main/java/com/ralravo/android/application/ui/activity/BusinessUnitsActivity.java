/*
 * Adds a calendar menu item to a module's business units screen. As on the details screen, the
 * isCalendarRequired flag decides in onCreateOptionsMenu whether the item stays. Choosing the item
 * builds a LaunchCalendarActivityAction from the BusinessUnitsController's module and business
 * units and runs it against this activity.
 */
package com.ralravo.android.application.ui.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.LaunchCalendarActivityAction;
import com.ralravo.android.application.ui.controller.BusinessUnitsController;
import com.ralravo.android.core.CoreSettings;

/**
 * This class provides functionality related to businessunits on a
 * {@link com.sybetix.android.database.model.Module}.
 */
public class BusinessUnitsActivity extends RalravoActivityBase {

	/**
	 * Only read when the options menu is created; a later change needs the menu to be rebuilt.
	 */
	private boolean isCalendarRequired;

	public boolean isCalendarRequired() {
		return isCalendarRequired;
	}

	public void setCalendarRequired(boolean isCalendarRequired) {
		this.isCalendarRequired = isCalendarRequired;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.calender_menu, menu);

		// The colour comes from the loaded application's global style first, then
		// CoreSettings.TOP_BAR_TEXT_COLOR, and this default stays only if both are absent.
		int val = 0xFFFFFF;
		if (ApplicationContext.getInstance().getApplication() != null)
			val = Color.parseColor(ApplicationContext.getInstance()
					.getApplication().getGlobalStyle().getTopBarTextColor());
		else if (CoreSettings.TOP_BAR_TEXT_COLOR != null) {
			val = Color.parseColor(CoreSettings.TOP_BAR_TEXT_COLOR);
		}

		// The menu's first item must exist and carry an icon, or this line throws.
		menu.getItem(0).getIcon()
				.setColorFilter(new PorterDuffColorFilter(val, PorterDuff.Mode.MULTIPLY));

		// Disables and hides the first item, then removes the calendar item by its id.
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

			// A controller of any other type makes this cast throw.
			final BusinessUnitsController c = (BusinessUnitsController) getController();

			// Uses the two-argument constructor with no calendar type, unlike the details and
			// catalogs screens.
			LaunchCalendarActivityAction ca = new LaunchCalendarActivityAction(
					c.getModule(), c.getBusinessUnits());
			ca.run(BusinessUnitsActivity.this, getController());

			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
