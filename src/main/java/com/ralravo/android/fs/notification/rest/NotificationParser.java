/*
 * Builds one Notification from a JSON object by matching keys case-insensitively: "title" to
 * title, "content" to desc and "createdOn" to time.
 */
package com.ralravo.android.fs.notification.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.fs.notification.domainmodel.Notification;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationParser implements IJsonObjectParser<Notification> {

	@Override
	public Notification parse(Object parent, JSONObject jsonObj) {
		Notification notification = new Notification();
		try {
			Iterator<String> keys = jsonObj.keys();
			while(keys.hasNext()) {
				String key = keys.next();
				// Null values are skipped, so those fields keep their defaults, and unknown keys
				// are ignored; if both "title" and "Title" exist, whichever is iterated last wins.
				if (jsonObj.isNull(key)) continue;
				if (key.equalsIgnoreCase("title")) {
					notification.setTitle(jsonObj.getString(key));
				} else if (key.equalsIgnoreCase("content")) {
					notification.setDesc(jsonObj.getString(key));
				}
                else if (key.equalsIgnoreCase("createdOn")) {
                    notification.setTime(jsonObj.getString(key));
                }
			}
		} catch (JSONException e) {
			// The error is printed and the partly filled notification is still returned, so
			// callers never see the failure.
			e.printStackTrace();
		}
		return notification;
	}

}
