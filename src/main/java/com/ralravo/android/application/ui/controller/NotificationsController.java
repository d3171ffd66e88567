/*
 * Shows NotificationContext's list: fetchData starts the fetch, and each rebind rebuilds the
 * adapter from the current list and then updates the empty-list message.
 */
package com.ralravo.android.application.ui.controller;

import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.action.FetchNotificationsAction;
import com.ralravo.android.application.ui.widgets.NotificationListAdapter;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.fs.notification.NotificationContext;

/**
 * Lists the notifications of the current business (the last 60 days, from the server).
 */
public class NotificationsController extends RalravoControllerBase {

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void engage() {
		super.engage();
		if (actionBar1 != null)
			actionBar1.setTitle("Notifications");
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		ListView listView = (ListView) getActivity().findViewById(R.id.notificationListView);
		// Saving and restoring the list's state around the new adapter keeps the scroll position
		// instead of jumping back to the top.
		Parcelable state = listView.onSaveInstanceState();
		listView.setAdapter(new NotificationListAdapter(NotificationContext.getInstance().getNotifications(), this));
		listView.onRestoreInstanceState(state);
		// Calls the focus handler directly, so the empty-list message matches the new data without
		// waiting for a focus change.
		onWindowFocusChanged(true);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// A null list counts as empty, so the message shows before any fetch returns.
			boolean empty = NotificationContext.getInstance().getNotifications() == null
					|| NotificationContext.getInstance().getNotifications().isEmpty();
			getActivity().findViewById(R.id.noItemsText).setVisibility(empty ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void fetchData() {
		new FetchNotificationsAction().run(this, this);
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public Object getModule() {
		// Not tied to a module.
		return null;
	}
}
