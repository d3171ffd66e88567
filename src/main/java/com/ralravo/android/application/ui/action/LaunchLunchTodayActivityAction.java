/*
 * Opens LunchTodayActivity by running a freshly built LaunchActivityAction with the caller's
 * controller and this action as sender; it adds no extras.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.activity.LunchTodayActivity;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.core.ui.controller.IController;

public class LaunchLunchTodayActivityAction implements IAction {

	@Override
	public void run(Object sender, IController controller) {

		LaunchActivityAction action = new LaunchActivityAction(LunchTodayActivity.class, false);

		action.run(this, controller);

	}
}
