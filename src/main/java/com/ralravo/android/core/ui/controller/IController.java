package com.ralravo.android.core.ui.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.IExitable;
import com.ralravo.android.core.ui.IModelResetable;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.metadata.IMetadataFactory;
import com.ralravo.android.core.ui.widgets.IFieldTextChangedHandler;

/**
 * Contract between an activity and its controller: the activity forwards platform callbacks such
 * as activity results, permission results, back presses, context menus, dialogs and menu clicks,
 * and the controller moves data between the model and the views.
 */
public interface IController extends View.OnFocusChangeListener, IExitable,
		IModelResetable, IFieldTextChangedHandler {

	////////////////////////////////////////////////////////////////////////////
	// Interface events
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Activate the UI to listen to UI events.
	 */
	public void engage();

	/**
	 * Deactivate the UI from listening to UI events.
	 */
	public void disengage();

	////////////////////////////////////////////////////////////////////////////
	// Interface properties
	////////////////////////////////////////////////////////////////////////////

	/**
	 * The associated activity.
	 * 
	 * @return The activity.
	 */
	public Activity getActivity();

	/**
	 * The metadata factory.
	 * 
	 * @return The metadata factory.
	 */
	public IMetadataFactory getMetadataFactory();

	/**
	 * The current state of the controller.
	 * 
	 * @return The state.
	 */
	public ControllerStateEnum getCurrentState();

	////////////////////////////////////////////////////////////////////////////
	// Interface methods
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Initialize the controller with activity and bundled data.
	 * 
	 * @param activity
	 *            The activity bound to the controller.
	 * @param bundleData
	 *            The bundled data.
	 */
	public void initialize(Activity activity, Bundle bundleData);

	/**
	 * Register an action with a view id.
	 * 
	 * @param viewId
	 *            The view Id.
	 * @param action
	 *            The action to invoke on the view event.
	 */
	public void registerViewAction(int viewId, IAction action);

	/**
	 * Register an action for an Android view.
	 * 
	 * @param view
	 *            The Android view.
	 * @param action
	 *            The action to invoke on the view event.
	 */
	public void registerViewAction(View view, IAction action);

	/**
	 * Register an action with a menu item.
	 * 
	 * @param menuId
	 *            The menu item id.
	 * @param action
	 *            The action to invoke when the menu item is clicked.
	 */
	public void registerMenuAction(int menuId, IAction action);

	/**
	 * Returns the business logic module of the controller.
	 * 
	 * @return The business logic module.
	 */
	public Object getModule();

	/**
	 * Returns the model of the controller.
	 * 
	 * @return The model.
	 */
	public IModel getModel();

	/**
	 * Copy the data from the UI to the model.
	 */
	public void updateActivityData();

	/**
	 * Fetch the data into the model.
	 */
	public void fetchData();

	/**
	 * Fetch all data into the model.
	 */
	public void fetchAllData();

	/**
	 * Push the model to the UI.
	 */
	public void rebindFieldsToUI();

	/**
	 * Start loading the activity data.
	 */
	public void startActivityData();

	/**
	 * Handler for the result returned from a child activity.
	 * 
	 * @param requestCode
	 *            The request identifier for the child activity.
	 * @param resultCode
	 *            The result returned from the child activity.
	 * @param data
	 *            The intent data returned from the child activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Handler for the user permission callback.
	 * 
	 * @param requestCode
	 *            The request code provided for permission identification.
	 * @param permissions
	 *            The requested permissions.
	 * @param grantResults
	 *            The grant results.
	 */
	public void handlePermission(int requestCode, String permissions[],
			int[] grantResults);

	/**
	 * Handler for the back navigation.
	 * 
	 * @return Whether the back press was handled.
	 */
	public boolean onBackPressed();

	/**
	 * Used to show the context menu on the current activity.
	 * 
	 * @param menu
	 *            The context menu itself.
	 * @param view
	 *            The view which it is attached to.
	 * @param menuInfo
	 *            Extra information about the item for which the context menu
	 *            should be shown.
	 */
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo);

	/**
	 * Creates a dialog box.
	 * 
	 * @param id
	 *            The id of the dialog.
	 * @param args
	 *            Arguments for the dialog.
	 * @return The newly created dialog box.
	 */
	public Dialog onCreateDialog(int id, Bundle args);

	/**
	 * Prepares a dialog box.
	 * 
	 * @param id
	 *            The id of the dialog box.
	 * @param dialog
	 *            The dialog box.
	 */
	public void onPrepareDialog(int id, Dialog dialog);

	/**
	 * Called when a user clicks on a menu item.
	 * 
	 * @param menuItem
	 *            The menu item.
	 */
	public void onMenuItemAction(MenuItem menuItem);

	/**
	 * Show an exception to the user.
	 * 
	 * @param throwable
	 *            The throwable exception to be displayed.
	 */
	public void showException(Throwable throwable);

	/**
	 * Show an exception to the user.
	 * 
	 * @param throwable
	 *            The throwable exception to be displayed.
	 * @param anchorView
	 *            The anchor view.
	 */
	public void showException(Throwable throwable, View anchorView);

	/**
	 * Show a validation error to the user.
	 * 
	 * @param locKey
	 *            The localized message key to be displayed.
	 */
	public void showValidationError(String locKey);

	/**
	 * Show a validation error to the user.
	 * 
	 * @param locKey
	 *            The localized message key to be displayed.
	 * @param anchorView
	 *            The anchor view.
	 */
	public void showValidationError(String locKey, View anchorView);

	/**
	 * Show a message to the user.
	 * 
	 * @param title
	 *            The title of the message.
	 * @param message
	 *            The actual message.
	 */
	public void showMessage(String title, String message);

	/**
	 * Show a message to the user.
	 * 
	 * @param title
	 *            The title of the message.
	 * @param message
	 *            The actual message.
	 * @param anchorView
	 *            The anchor view.
	 */
	public void showMessage(String title, String message, View anchorView);

	/**
	 * Refresh the UI from the model.
	 */
	public void refreshUpdate();

}
