/*
 * Process-wide singleton holding the device's notification registration flag, a turn-off flag, and
 * the received notifications. RegisterForNotificaitonTask writes the registration flag after each
 * send. The list is created lazily on first read and sorted whenever it is replaced.
 */
package com.ralravo.android.fs.notification;

import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.util.NotImplementedException;
import com.ralravo.android.fs.notification.domainmodel.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the notification registration state and the received notifications.
 */
public class NotificationContext implements IModel {

	private static final NotificationContext NOTIFICATION_CONTEXT = new NotificationContext();
	private boolean isRegisteredForNotification;
	private boolean turnOffNotification;
	/**
	 * Null until getNotifications or setNotifications is called.
	 */
	private List<Notification> notifications;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset() {
		new NotImplementedException();
	}

	public static NotificationContext getInstance() {
		return NOTIFICATION_CONTEXT;
	}

	public void setDeviceRegisteredForNotification(boolean isRegisteredForNotification) {
		this.isRegisteredForNotification = isRegisteredForNotification;
	}

	public boolean isRegisteredForNotification() {
		return isRegisteredForNotification;
	}

	public boolean isTurnOffNotification() {
		return turnOffNotification;
	}

	public void setTurnOffNotification(boolean turnOffNotification) {
		this.turnOffNotification = turnOffNotification;
	}

	/**
	 * Never returns null. It returns the stored list itself, so a caller's changes alter the
	 * shared state.
	 */
	public List<Notification> getNotifications() {
		if (notifications == null) {
			notifications = new ArrayList<Notification>();
		}
		return notifications;
	}

	/**
	 * Collections.sort reorders the caller's list in place by Notification's natural ordering; a
	 * null argument throws NullPointerException.
	 */
	public void setNotifications(List<Notification> notification) {
		this.notifications = notification;
		Collections.sort(notifications);
	}

}
