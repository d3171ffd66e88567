/*
 * Shows one business unit's details and offers a calendar menu item that opens a calendar of the
 * unit's children. The isCalendarRequired flag, set through setCalendarRequired, decides in
 * onCreateOptionsMenu whether that item stays. onOptionsItemSelected reads the module and children
 * from the BusinessUnitDetailsController, builds a LaunchCalendarActivityAction from them and runs
 * it.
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
import com.ralravo.android.application.ui.controller.BusinessUnitDetailsController;
import com.ralravo.android.application.ui.controller.CalendarTypeEnum;
import com.ralravo.android.core.CoreSettings;

import java.util.ArrayList;

public class BusinessUnitDetailsActivity extends RalravoActivityBase {

	/**
	 * Read only while the options menu is built, so it must be set before then, or the menu
	 * rebuilt afterwards, for a change to show.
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

		// The tint is the application's global top-bar text colour when an application is loaded,
		// else CoreSettings.TOP_BAR_TEXT_COLOR, else this default; Color.parseColor throws on a
		// string it cannot parse.
		int val = 0xFFFFFF;
		if (ApplicationContext.getInstance().getApplication() != null)
			val = Color.parseColor(ApplicationContext.getInstance()
					.getApplication().getGlobalStyle().getTopBarTextColor());
		else if (CoreSettings.TOP_BAR_TEXT_COLOR != null) {
			val = Color.parseColor(CoreSettings.TOP_BAR_TEXT_COLOR);
		}

		// Assumes the inflated menu has at least one item and that it has an icon.
		menu.getItem(0).getIcon()
				.setColorFilter(new PorterDuffColorFilter(val, PorterDuff.Mode.MULTIPLY));

		// When no calendar is wanted, the first item is disabled and hidden and the calendar item
		// is also removed by id.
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

			// Throws ClassCastException if the controller is of another type.
			final BusinessUnitDetailsController c = (BusinessUnitDetailsController) getController();

			// getChildrens() must return an ArrayList at run time, or the raw cast throws.
			LaunchCalendarActivityAction ca = new LaunchCalendarActivityAction(
					c.getModule(), CalendarTypeEnum.BUSINESSUNIT
							.getCalendarType(), (ArrayList) c.getChildrens());
			ca.run(BusinessUnitDetailsActivity.this, getController());

			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected int getWebViewId() {
		return R.id.catalog_description;
	}

}
