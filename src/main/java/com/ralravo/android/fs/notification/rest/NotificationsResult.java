/*
 * REST response carrying the list of notifications on top of the common result fields.
 */
package com.ralravo.android.fs.notification.rest;

import com.ralravo.android.fs.notification.domainmodel.Notification;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the notification search.
 */
public class NotificationsResult extends RestApiResult {
	/**
	 * Never null: it starts empty and is filled in place, since there is no setter.
	 */
	private final List<Notification> notifications = new ArrayList<Notification>();

	public List<Notification> getNotifications() {
		return notifications;
	}
}
