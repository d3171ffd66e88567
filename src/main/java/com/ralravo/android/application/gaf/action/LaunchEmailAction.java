/*
 * Opens a new mail message to a fixed address through the controller's activity, and ignores the
 * sender.
 */
package com.ralravo.android.application.gaf.action;

import android.content.Intent;
import android.net.Uri;

import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;

/**
 * Opens the mail app with a new message to the given address.
 */
public class LaunchEmailAction implements IAction {
	private final String email;

	public LaunchEmailAction(String email) {
		this.email = email;
	}

	@Override
	public void run(Object sender, IController controller) {
		// ACTION_SENDTO with a mailto URI offers only apps that handle mail, and the untitled
		// chooser asks each time.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		controller.getActivity().startActivity(Intent.createChooser(intent, null));
	}
}
