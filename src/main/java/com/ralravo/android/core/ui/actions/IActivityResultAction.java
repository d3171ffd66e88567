/*
 * Callback that receives the child activity's result code and returned intent together with the
 * controller of the screen that started it.
 */
package com.ralravo.android.core.ui.actions;

import android.content.Intent;

import com.ralravo.android.core.ui.controller.IController;

/**
 * Handles the result of a child activity started with the request code it is registered under.
 */
public interface IActivityResultAction {

	public void onActivityResultAction(IController controller, int requestCode, int resultCode, Intent data);
}
