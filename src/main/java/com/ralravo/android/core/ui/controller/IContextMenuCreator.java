/*
 * Callback that fills the context menu for one registered view id;
 * ControllerBase.onCreateContextMenu looks it up by the view's id.
 */
package com.ralravo.android.core.ui.controller;

import android.view.ContextMenu;
import android.view.View;

public interface IContextMenuCreator {
	void createContextMenu(IController controller, ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo);
}
