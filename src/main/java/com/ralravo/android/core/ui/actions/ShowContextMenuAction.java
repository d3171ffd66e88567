/*
 * Opens a context menu on a fixed view looked up by id in the controller's activity.
 */
package com.ralravo.android.core.ui.actions;

import android.app.Activity;

import com.ralravo.android.core.ui.controller.IController;

/**
 * Opens the context menu of the view with the given id.
 */
public class ShowContextMenuAction implements IAction {

	private int viewId;

	public ShowContextMenuAction(int viewId) {
		this.viewId = viewId;
	}

	public void run(Object sender, IController controller) {
		Activity activity = controller.getActivity();
		// The id is resolved each time the action runs, so the view must be in the current layout.
		activity.openContextMenu(activity.findViewById(viewId));
	}
}
