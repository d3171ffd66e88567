/*
 * Serializable value object for one analytics event: a timestamp string, event and service names,
 * a numeric id, a media string and the app's uptime in seconds. Each constructor fills a different
 * subset, and the other fields keep their defaults of empty string or zero. Setters allow later
 * changes, and toString renders the fields through ObjectStringBuilder.
 */
package com.ralravo.android.fs.analytics.rest.domainmodel;

import com.ralravo.android.core.util.ObjectStringBuilder;

import java.io.Serializable;

public class Event implements Serializable{
	/**
	 * Fixed so that serialized instances are read back under the same class identity.
	 */
	private static final long serialVersionUID = 8045366015512360173L;
	
	private String timestamp = "";
	private String event     = "";
	private String service	= "";
	private long   id			= 0; 
	/**
	 * Whole seconds; only the first constructor or setAppUpTime sets it.
	 */
	private int   appUpTime			= 0;
	private String media		= "";
	
	/**
	 * Integer division truncates, so an appRuntime of 90500 ms gives an appUpTime of 90, and
	 * values past the int range wrap on the cast.
	 */
	public Event(long appRuntime,String timestamp, String event, String service) {
		this.timestamp = timestamp;
		this.event     = event;
		this.service   = service;
		// runtime is given in milliseconds, stored in seconds
		this.appUpTime = (int)(appRuntime/1000); 
	}
	
	public Event(String timestamp, String event, String service) {
		this.timestamp = timestamp;
		this.event     = event;
		this.service   = service;
	}

	public Event(String timestamp, String event, String service, long id) {
		this.timestamp = timestamp;
		this.event     = event;
		this.service   = service;
		this.id 	   = id;
	}
	
	public Event(String timestamp, String event, String service, String media, long id) {
		this.timestamp = timestamp;
		this.event     = event;
		this.service   = service;
		this.media	   = media;
		this.id 	   = id;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * Widens the stored int seconds to long.
	 */
	public long getAppUpTime() {
		return appUpTime;
	}

	public void setAppUpTime(int appUpTime) {
		this.appUpTime = appUpTime;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	@Override
	public String toString(){
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.appendProperty("id",id);
		sb.appendProperty("event",event);
		sb.appendProperty("service",service);
		sb.appendProperty("timestamp",timestamp);
		sb.appendProperty("appUpTime",appUpTime);
		return sb.toString();
	}
}
