/*
 * Opens StoreSearchActivity for a result with request code 0. When the controller's activity is
 * embedded in a parent, the search is started from that parent, so the result goes to that parent.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.StoreSearchActivity;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;

/**
 * Action to launch activity
 * 
 * 
 */
public class LaunchStoreSearchActivityAction implements IAction {

	@Override
	public void run(Object sender, IController controller) {

		Intent intent = new Intent(controller.getActivity(), StoreSearchActivity.class);

		if (controller.getActivity().getParent() != null) {
			controller.getActivity().getParent().startActivityForResult(intent, 0);

		} else {
			controller.getActivity().startActivityForResult(intent, 0);
		}

	}

}
