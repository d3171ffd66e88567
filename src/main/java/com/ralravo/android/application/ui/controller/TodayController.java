/*
 * Shows the classes for one selected day, with previous and next buttons that move the day and
 * skip any date where CatalogUtils.isCatalogsOnDate returns true for the session's school
 * calendars. selectedDate is shared state: SetDateAction changes it, setDate redraws the label,
 * and initilizeList builds a new adapter for it. Tapping a row opens either a lunch menu or the
 * unit's details for that date. engage and rebindFieldsToUI do their work only while the
 * "unit-classes" module is absent or not unauthorized.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchClassesAction;
import com.ralravo.android.application.ui.action.LaunchBusinessUnitDetailsActivityAction;
import com.ralravo.android.application.ui.action.LaunchLunchMenuActivityAction;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.TodaysPeriodListAdapter;
import com.ralravo.android.catalog.CatalogUtils;
import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.CatalogType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TodayController extends RalravoControllerBase {

	private ListView listView;
	private TodaysPeriodListAdapter todaysPeriodListAdapter;
	/**
	 * Formats with an abbreviated weekday, full month name, two-digit day and four-digit year,
	 * using US names whatever the device locale.
	 */
	private SimpleDateFormat pattern = new SimpleDateFormat("EE MMMM dd, yyyy", Locale.US);
	private Date selectedDate;

	/**
	 * Modes for SetDateAction; any value other than ACTION_PREVIOUS moves forward.
	 */
	private static final int ACTION_PREVIOUS = 0;
	private static final int ACTION_NEXT = 1;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		module = ApplicationContext.getInstance().getModuleFromName("unit-classes");
		// An offset of 0 starts from today, or from the first later date the loop lets through.
		selectedDate = getNextDay(new Date(), 0);
		TextView dateTextView = (TextView) activity.findViewById(R.id.todaysDateTextView);

		dateTextView.setText(pattern.format(selectedDate));

		this.registerViewAction(R.id.nextButton, new SetDateAction(ACTION_NEXT));
		this.registerViewAction(R.id.prevButton, new SetDateAction(ACTION_PREVIOUS));
	}

	@Override
	public void engage() {
		module = ApplicationContext.getInstance().getModuleFromName("unit-classes");
		// An unauthorized module skips super.engage and the title update.
		if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
			super.engage();
			if (module != null && module.getNavigation() != null) {
				if (navigationMode.equalsIgnoreCase("TAB")) {
					actionBar1.setTitle(module.getTitle());
				}
			}
		}
	}

	@Override
	public void rebindFieldsToUI() {

		if (module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
			super.rebindFieldsToUI();
			module = ApplicationContext.getInstance().getModuleFromName("unit-classes");
			if (module != null && module.getNavigation() != null) {
				// In tab mode the title is set only when this controller's activity is the one the
				// dashboard group is showing, so background tabs do not overwrite it.
				if (navigationMode.equalsIgnoreCase("TAB")) {
					RalravoActivityGroup group = (RalravoActivityGroup) DashboardActivity.getINSTANCE()
							.getCurrentActivity();
					Activity cact = this.getActivity();
					if (group != null) {
						Activity act = group.getLocalActivityManager().getCurrentActivity();
						if (cact == act) {
							actionBar1.setTitle(module.getTitle());
						}
					}
				} else {
					actionBar1.setTitle(module.getTitle());
				}
			}
			initilizeList();
		}
	}

	private void initilizeList() {
		// A new adapter is built for the current selectedDate on each call; both rebinding and
		// date changes use this.
		todaysPeriodListAdapter = new TodaysPeriodListAdapter(TodayController.this, selectedDate);
		if (listView == null) {
			listView = getLunchMenuListView();
		}
		Parcelable state = listView.onSaveInstanceState();
		listView.setAdapter(todaysPeriodListAdapter);
		listView.onRestoreInstanceState(state);
		// Shows the layout's android.R.id.empty view when the adapter has no rows.
		listView.setEmptyView(this.getActivity().findViewById(android.R.id.empty));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
				BusinessUnit period = (BusinessUnit) ((ListView) adapter).getItemAtPosition(position);
				CatalogType subType = period.getSubType();
				// A LUNCH sub-type opens the lunch menu for the date; any other row stores the
				// date and unit in SessionContext before opening its details.
				if (subType != null && subType.getCode().equals("LUNCH")) {
					(new LaunchLunchMenuActivityAction(selectedDate)).run(this, TodayController.this);
				} else {
					SessionContext.getInstance().setSelectedDate(selectedDate);
					SessionContext.getInstance().setSelectedClass(period);
					(new LaunchBusinessUnitDetailsActivityAction(module, period)).run(this, TodayController.this);
				}
			}
		});
	}

	private ListView getLunchMenuListView() {
		return (ListView) getActivity().findViewById(R.id.todaysPeriodListView);
	}

	/**
	 * Adds the offset, then steps forward while the calendar check holds. From Friday it steps 3
	 * days to the next Monday, otherwise 1 day, so a Friday start that still matches lands on
	 * Monday.
	 */
	public Date getNextDay(Date date, int day) {
		Calendar origDay = Calendar.getInstance();
		origDay.setTime(date);
		Calendar nextDay = (Calendar) origDay.clone();
		nextDay.add(Calendar.DAY_OF_YEAR, day);
		// The loop ends only when the check turns false, so a calendar where every day matches
		// never stops.
		while (CatalogUtils.isCatalogsOnDate(SessionContext.getInstance().getSchoolCalendars(), nextDay.getTime())) {
			// Date.getDay(): 5 is Friday, skip over the weekend
			if (nextDay.getTime().getDay() == 5) {
				nextDay.add(Calendar.DAY_OF_YEAR, 3);
			} else {
				nextDay.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		return nextDay.getTime();
	}

	public void setDate(Activity activity, Date date) {
		TextView dateTextView = (TextView) activity.findViewById(R.id.todaysDateTextView);

		dateTextView.setText(pattern.format(selectedDate));
	}

	/**
	 * Mirror of getNextDay that moves backward: from Monday it steps 3 days back to the previous
	 * Friday, otherwise 1 day.
	 */
	public Date getPrevDay(Date date, int day) {
		Calendar origDay = Calendar.getInstance();
		origDay.setTime(date);
		Calendar nextDay = (Calendar) origDay.clone();
		nextDay.add(Calendar.DAY_OF_YEAR, day);
		while (CatalogUtils.isCatalogsOnDate(SessionContext.getInstance().getSchoolCalendars(), nextDay.getTime())) {
			// Date.getDay(): 1 is Monday, skip back over the weekend
			if (nextDay.getTime().getDay() == 1) {
				nextDay.add(Calendar.DAY_OF_YEAR, -3);
			} else {
				nextDay.add(Calendar.DAY_OF_YEAR, -1);
			}
		}
		return nextDay.getTime();
	}

	public Date getSelectedDay() {
		return selectedDate;
	}

	@Override
	public Object getModule() {
		return (Object) module;
	}

	private CatalogOrder getOrder() {
		// Null when the unit-classes module is not found; otherwise its catalog's order is used
		// for fetching.
		return module == null ? null : module.getCatalog().getCatalogOrder();
	}

	@Override
	public void fetchData() {
		(new FetchClassesAction("CLASS", null, R.string.fetchClasses, 1, this.getOrder())).run(this, this);
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

	}

	public class SetDateAction implements IAction {

		private int mode;

		public SetDateAction(int mode) {
			this.mode = mode;
		}

		@Override
		public void run(Object sender, IController controller) {
			if (mode == ACTION_PREVIOUS) {
				// The offset is applied before the loop: previous starts one day back, next starts
				// one day ahead.
				selectedDate = getPrevDay(selectedDate, -1);
			} else {
				selectedDate = getNextDay(selectedDate, 1);
			}
			((TodayController) controller).setDate(controller.getActivity(), selectedDate);
			initilizeList();
		}
	}
}
