/*
 * Stores the chosen date in the shared SessionContext and then opens LunchMenuActivity. The date
 * reaches the screen through that session state, not through Intent extras, so run sets it before
 * the launch.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.activity.LunchMenuActivity;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.core.ui.controller.IController;

import java.util.Date;

/**
 * Action to launch activity
 * 
 * 
 */
public class LaunchLunchMenuActivityAction implements IAction {

	private Date selectedDate;
	
	public LaunchLunchMenuActivityAction() {
		
	}
	public LaunchLunchMenuActivityAction(Date date) {
		selectedDate=date;
	}

	@Override
	public void run(Object sender, IController controller) {
		// defaults to today when no date was given
		if(selectedDate==null)
			selectedDate=new Date();
		
		// A defaulted date stays in the field, so running this instance again reuses it.
		SessionContext.getInstance().setSelectedDate(selectedDate);

		LaunchActivityAction action = new LaunchActivityAction(LunchMenuActivity.class, false);

		action.run(this, controller);

	}
}
