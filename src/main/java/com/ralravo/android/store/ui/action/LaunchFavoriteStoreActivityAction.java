/*
 * Opens FavoriteStoreActivity by delegating to a LaunchActivityAction, passing itself as sender
 * instead of the incoming sender, and false as its second argument.
 */
package com.ralravo.android.store.ui.action;

import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.store.ui.FavoriteStoreActivity;

/**
 * Launches the favourite store activity.
 */
public class LaunchFavoriteStoreActivityAction implements IAction
{
	@Override
	public void run(Object sender, IController controller)
	{
		new LaunchActivityAction(FavoriteStoreActivity.class, false).run(this, controller);
	}
}
