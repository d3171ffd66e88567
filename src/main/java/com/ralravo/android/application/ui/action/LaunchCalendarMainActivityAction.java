/*
 * Opens CalendarMainActivity without finishing the current activity by delegating to a plain
 * LaunchActivityAction.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.activity.CalendarMainActivity;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.core.ui.controller.IController;

public class LaunchCalendarMainActivityAction  implements IAction {
	
	@Override
	public void run(Object sender, IController controller) {

		// A new LaunchActivityAction is created on each run and given this action as sender and
		// the caller's controller.
		new LaunchActivityAction(CalendarMainActivity.class, false).run(this, controller);
        

    }
}
