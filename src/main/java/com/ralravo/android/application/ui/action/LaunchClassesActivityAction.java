/*
 * Opens ClassesActivity by building a plain LaunchActivityAction and running it with the same
 * controller, passing itself as sender; it adds no extras.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.activity.ClassesActivity;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.core.ui.controller.IController;

/**
 * Action to launch the Class List activity
 * 
 * 
 */
public class LaunchClassesActivityAction implements IAction {

	@Override
	public void run(Object sender, IController controller) {

		// A new launcher is built on every run, so calls share nothing.
		LaunchActivityAction action = new LaunchActivityAction(ClassesActivity.class, false);

		action.run(this, controller);

	}
}
