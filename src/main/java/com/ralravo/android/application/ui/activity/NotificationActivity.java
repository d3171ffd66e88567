/*
 * Forwards each window focus change, after the base class has handled it, to the controller from
 * getController cast to NotificationsController.
 */
package com.ralravo.android.application.ui.activity;

import com.ralravo.android.application.ui.controller.NotificationsController;

public class NotificationActivity extends RalravoActivityBase{

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		NotificationsController notificationsModel=(NotificationsController)getController();
		notificationsModel.onWindowFocusChanged(hasFocus);
	}
}
