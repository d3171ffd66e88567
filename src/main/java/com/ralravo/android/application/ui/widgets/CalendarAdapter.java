package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.catalog.CatalogUtils;
import com.ralravo.android.core.ui.controller.IController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The Class CalendarAdapter.
 */
public class CalendarAdapter extends BaseAdapter {
	/**
	 * Only the first branch of refreshDays runs while this is 0; the other branches are never
	 * reached.
	 */
	static final int FIRST_DAY_OF_WEEK = 0; // Sunday = 0

	private IController controller;
	private List<Object> catalogs = new ArrayList<Object>();
	private Calendar month;

	/**
	 * Sets the month.
	 * 
	 * @param month
	 *            the new month
	 */
	public void setMonth(Calendar month) {
		// The passed Calendar is stored, not copied, and the steps below move it to day 1, so the
		// caller's object changes too.
		this.month = month;
		
		// Only month and year are copied; selectedDate keeps its own day of month, capped at the
		// last day of the new month.
		int selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
		selectedDate.set(Calendar.DAY_OF_MONTH, 1);
		selectedDate.set(Calendar.MONTH, month.get(Calendar.MONTH));
		selectedDate.set(Calendar.YEAR, month.get(Calendar.YEAR));
		selectedDate.set(Calendar.DAY_OF_MONTH,
				Math.min(selectedDay, selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
		
		//Initialize catalogMap with first day of month and last day of month
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
		// The last day is read first and the first day second, so month ends on day 1, which
		// refreshDays needs to find the weekday of the first cell.
		Date lastDayOfMonth = month.getTime();

        month.set(Calendar.DAY_OF_MONTH, month.getActualMinimum(Calendar.DAY_OF_MONTH));
		Date firstdayOfMonth = month.getTime();
		// days is not rebuilt here; refreshDays must be called after setMonth.
		catalogMap = CatalogUtils.getCatalogsMapForMonth(catalogs, firstdayOfMonth, lastDayOfMonth);

	}

	/**
	 * Instantiates a new calendar adapter.
	 * 
	 * @param controller
	 *            the controller
	 * @param month
	 *            the month
	 * @param catalogs
	 *            the catalogs
	 */
	public CalendarAdapter(IController controller, Calendar month,
			List<Object> catalogs) {
		this.month = month;
		this.catalogs = catalogs;
		// Both clones are taken before month is moved to day 1, so they keep the day passed in;
		// today therefore marks that day, not the system date.
		today = (Calendar) month.clone();
		selectedDate = (Calendar) month.clone();
		this.controller = controller;
		activity = controller.getActivity();

		// Move the month to its first day.
		month.set(Calendar.DAY_OF_MONTH, 1);
		
		//Initialize catalogMap with first day of month and last day of month
		items = new ArrayList<String>();
		// This initial range comes from the system's current month, not from the month argument;
		// setMonth recomputes it for month.
		Calendar cal = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date lastDayOfMonth = cal.getTime();

		c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
		Date firstdayOfMonth = c.getTime();
		catalogMap = CatalogUtils.getCatalogsMapForMonth(catalogs, firstdayOfMonth, lastDayOfMonth);

		// Must run after items is created and month is on day 1.
		refreshDays();
	}

	/** The activity. */
	private Activity activity;

	/** The items. */
	private ArrayList<String> items;

	/** The days. */
	public String[] days;
	
	/** The Catalog Map. */
	private Map<Integer, Object> catalogMap;


	/**
	 * Sets the items.
	 * 
	 * @param items
	 *            the new items
	 */
	public void setItems(ArrayList<String> items) {
		// Pads single-character entries in place, so "7" becomes "07"; the caller's list is
		// changed and then kept.
		for (int i = 0; i != items.size(); i++) {
			if (items.get(i).length() == 1) {
				items.set(i, "0" + items.get(i));
			}
		}
		this.items = items;
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getCount()
	 */
	public int getCount() {
		// The constructor's refreshDays always sets days, so the catalog count applies only if the
		// public days field is set to null.
		return days != null ? days.length : getData() == null ? 0 : getData().size();
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getItem(int)
	 */
	public Object getItem(int position) {
		return getData().get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater vi = (LayoutInflater) activity
				.getApplicationContext().getSystemService("layout_inflater");
		View v = vi.inflate(R.layout.calendar_item, null);
		final TextView dayView = (TextView) v.findViewById(R.id.date);

		// Empty strings are the blank cells before day 1.
		if (days[position].equals("")) {
			dayView.setClickable(false);
			dayView.setFocusable(false);
		} else {
			// Highlight today, otherwise the selected date
			if (month.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH) == today.get(Calendar.MONTH)
					&& days[position].equals("" + today.get(Calendar.DATE))) {

				v.setBackgroundResource(android.R.drawable.ic_menu_my_calendar);
			} else if (month.get(Calendar.YEAR) == selectedDate
					.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH) == selectedDate
							.get(Calendar.MONTH)
					&& days[position].equals("" + selectedDate
							.get(Calendar.DATE))) {
				v.setBackgroundResource(R.drawable.calendar_item_background_on);
			}
		}
		// set the date text
		if (!days[position].trim().equals("") && catalogMap.containsKey(Integer.parseInt(days[position]))){
			dayView.setText(days[position] + "*");
		}
		else {
			dayView.setText(days[position]);
		}

		String date = days[position];
		if (date.length() == 1) {
			date = "0" + date;
		}
		String monthStr = "" + (month.get(Calendar.MONTH) + 1);
		if (monthStr.length() == 1) {
			monthStr = "0" + monthStr;
		}

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "*" marker must be removed before the day number is parsed.
				String selectedDay = dayView.getText().toString().replace("*", "");
				if (selectedDay.equals(""))
					return;

				// on calendar click, selected date to the month, day clicked
				// rebind fields to UI
				selectedDate.set(Calendar.MONTH, month.get(Calendar.MONTH));
				selectedDate.set(Calendar.DAY_OF_MONTH,
						Integer.parseInt(selectedDay));
				selectedDate.set(Calendar.YEAR, month.get(Calendar.YEAR));

				controller.rebindFieldsToUI();
			}
		});

		return v;
	}

	/**
	 * Gets the data.
	 *
	 * @return the data
	 */
	private List<Object> getData() {
		return catalogs;
	}

	/** The today. */
	private Calendar today;

	/** The selected date. */
	private Calendar selectedDate;

	/**
	 * Gets the month.
	 * 
	 * @return the month
	 */
	public Calendar getMonth() {
		return month;
	}

	/**
	 * Gets the selected date.
	 * 
	 * @return the selected date
	 */
	public Calendar getSelectedDate() {
		return selectedDate;
	}

	/**
	 * Refresh days.
	 */
	public void refreshDays() {
		// clear items
		items.clear();

		int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); with month on day 1 this is the
		// weekday of the first.
		int firstDay = month.get(Calendar.DAY_OF_WEEK);

		// Resolve the correct start of week day and modify
		// calendar accordingly
		if (FIRST_DAY_OF_WEEK == 0) {
			// With weeks starting on Sunday, firstDay - 1 blanks precede day 1: a 31-day month
			// starting on Wednesday (4) gives 3 blanks and 34 cells.
			days = new String[lastDay + firstDay - 1];
		} else {
			if (firstDay == 1) {

				days = new String[lastDay + (FIRST_DAY_OF_WEEK * 6)];
			} else {

				days = new String[lastDay + firstDay - (FIRST_DAY_OF_WEEK + 1)];
			}
		}

		int j = FIRST_DAY_OF_WEEK;
		if (firstDay > 1) {
			// This writes firstDay blanks, one more than needed; the day loop starts at j - 1 and
			// overwrites the last. For Wednesday, indexes 0 to 3 are blanked and "1" lands at
			// index 3.
			for (j = 0; j < firstDay - FIRST_DAY_OF_WEEK; j++) {
				days[j] = "";
			}
		} else {
			for (j = 0; j < FIRST_DAY_OF_WEEK * 6; j++) {
				days[j] = "";
			}
			j = FIRST_DAY_OF_WEEK * 6 + 1; // sunday => 1, monday => 7
		}
		int dayNumber = 1;
		for (int i = j - 1; i < days.length; i++) {
			days[i] = "" + dayNumber;
			dayNumber++;
		}
	}
}
