/*
 * Opens LunchPointActivity by running a freshly built LaunchActivityAction with the caller's
 * controller and this action as sender; it adds no extras.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.activity.LunchPointActivity;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.core.ui.controller.IController;

public class LaunchLunchPointActivityAction implements IAction {

	@Override
	public void run(Object sender, IController controller) {

		LaunchActivityAction action = new LaunchActivityAction(LunchPointActivity.class, false);

		action.run(this,  controller);

	}
}
