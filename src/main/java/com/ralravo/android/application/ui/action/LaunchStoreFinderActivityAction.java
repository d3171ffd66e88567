/*
 * Switches the dashboard's tab host to the store finder tab through the static DashboardActivity
 * instance; it starts no new activity.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;

/**
 * Action to launch activity
 * 
 * 
 */
public class LaunchStoreFinderActivityAction implements IAction {

	@Override
	public void run(Object sender, IController controller) {

		DashboardActivity.getINSTANCE().getTabHost().setCurrentTab(DashboardActivity.TAB_STOREFINDER);

	}
}
