/*
 * Hub screen whose buttons each open the calendar for one type: activities, events or school. It
 * has no module and fetches no data, so getModule returns null and fetchData does nothing.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.action.LaunchCalendarActivityAction;
import com.ralravo.android.core.model.IModel;

public class CalendarMainController extends RalravoControllerBase {

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);

		// Each button carries its type code, which the calendar screen reads as its "TYPE" extra.
		registerViewAction(R.id.actCalendarBtn, new LaunchCalendarActivityAction(CalendarTypeEnum.ACTIVITIES.getCalendarType()));
		registerViewAction(R.id.evtCalendarBtn, new LaunchCalendarActivityAction(CalendarTypeEnum.EVENTS.getCalendarType()));
		registerViewAction(R.id.schlCalendarBtn, new LaunchCalendarActivityAction(CalendarTypeEnum.SCHOOL.getCalendarType()));
	}

	public Object getModule() {
		return null;
	}

	@Override
	public void fetchData() {
		
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {
		
	}

}
