/*
 * Turns the notifications search reply into a NotificationsResult by walking its keys
 * case-insensitively: "status" goes through the inherited statusParser, and the "searchResults"
 * array goes through a list parser that applies NotificationParser to each element.
 */
package com.ralravo.android.fs.notification.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.fs.notification.domainmodel.Notification;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsResponseParser  extends RestApiResponseParserBase<NotificationsResult> {

	private JsonListObjectParser<Notification> notificationsParser = new JsonListObjectParser<>(new NotificationParser(), "Notification");

	@Override
	public String getOperationName() {
		return "fetchNotifications";
	}

	@Override
	protected void parseResponseJson(NotificationsResult result, JSONObject jsonObj) throws RestApiInvocationException, JSONException {

		Iterator<String> keys = jsonObj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Null values are skipped, so a null "searchResults" adds nothing rather than failing.
			if (jsonObj.isNull(key)) continue;
			if (key.equalsIgnoreCase("status")) {
				result.setStatus(statusParser.parse(null, jsonObj.getJSONObject(key)));
			} else if (key.equalsIgnoreCase("searchResults")) {
				// Parsed notifications are appended, not replacing the list, so reusing one result
				// object across parses accumulates entries; a non-array value makes getJSONArray
				// throw JSONException.
				result.getNotifications().addAll(notificationsParser.parse(null, jsonObj.getJSONArray(key)));
			}
		}

	}
}
