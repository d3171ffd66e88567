/*
 * Builds an explicit intent for the stored class, lets onPreStartActivity add to it, starts it,
 * and then finishes the starting activity if the flag was set.
 */
package com.ralravo.android.core.ui.actions;

import android.app.Activity;
import android.content.Intent;

import com.ralravo.android.core.ui.controller.IController;

/**
 * Starts an activity of the given class from the controller's activity, and finishes that
 * activity when asked. Subclasses put their extras on the intent in onPreStartActivity.
 */
public class LaunchActivityAction implements IAction {

	private Class activityClass;
	private boolean finishCurrentActivity;

	public LaunchActivityAction(Class activityClass, boolean finishCurrentActivity) {
		this.activityClass = activityClass;
		this.finishCurrentActivity = finishCurrentActivity;
	}

	public void run(Object sender, IController controller) {
		run(sender, controller.getActivity());
	}

	/**
	 * Usable directly with an activity when no controller is at hand; finish comes after
	 * startActivity so the launch is issued before the current screen closes.
	 */
	public void run(Object sender, Activity activity) {
		Intent intent = new Intent(activity, activityClass);
		onPreStartActivity(intent);
		activity.startActivity(intent);
		if (finishCurrentActivity) {
			activity.finish();
		}
	}

	/**
	 * Empty by default, so the plain action starts the activity with no extras.
	 */
	protected void onPreStartActivity(Intent intent) {
	}
}
