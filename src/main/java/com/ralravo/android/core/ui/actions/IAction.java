/*
 * One callback method, given the controller through which the action reaches its activity.
 */
package com.ralravo.android.core.ui.actions;

import com.ralravo.android.core.ui.controller.IController;

/**
 * Work done for a view click or a menu item; the sender is the view or menu item.
 */
public interface IAction {

	public void run(Object sender, IController controller);
}
