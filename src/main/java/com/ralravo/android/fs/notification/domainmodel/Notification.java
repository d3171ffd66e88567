/*
 * Serializable value object with a setter for every field; only compareTo has logic, ordering by
 * the time string in reverse.
 */
package com.ralravo.android.fs.notification.domainmodel;

import java.io.Serializable;

/**
 * A notification of the business: title, text and time; a pushed one also names the module
 * (type) and item (eventId) it is about and the alert to show. Sorted newest first.
 */
public class Notification implements Serializable, Comparable<Notification> {
	private String title;
	private String desc;
	private String time;
	private String alert;
	private String type;
	/**
	 * Boxed, so a notification that is not about an item keeps null.
	 */
	private Long eventId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	@Override
	public int compareTo(Notification other) {
		// Times compare as plain strings, so newest first holds only when they sort lexically, as
		// in a fixed-width format; a null time counts as empty and sorts last.
		String mine = time == null ? "" : time;
		return (other.time == null ? "" : other.time).compareTo(mine);
	}
}
