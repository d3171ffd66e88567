/*
 * Opens HomeWorkActivity by running a freshly built LaunchActivityAction with the caller's
 * controller, with this action as sender and no extras added.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.activity.HomeWorkActivity;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.core.ui.controller.IController;

public class LaunchHomeWorkActivityAction implements IAction {

	@Override
	public void run(Object sender, IController controller) {

		LaunchActivityAction action = new LaunchActivityAction(HomeWorkActivity.class, false);

		action.run(this, controller);

	}
}
