/*
 * Describes the notifications search call: a fixed path, the operation name "fetchNotifications",
 * and a body whose "searchCriteria" holds a "since"/"until" window covering the last 60 days.
 */
package com.ralravo.android.fs.notification.rest;

import com.ralravo.android.core.util.DateFormatUtils;
import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsRequestProvider extends RestApiRequestProviderBase<NotificationsRequestParams> {

	/**
	 * One formatter per provider instance, used for both ends of the window.
	 */
	private DateFormatUtils utils = new DateFormatUtils();

	@Override
	public String getMethodName(NotificationsRequestParams params) {
		return "/consumer/api/core/notifications/search";
	}

	@Override
	public String getOperationName() {
		return "fetchNotifications";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, NotificationsRequestParams params) throws JSONException {

		JSONObject searchObj = new JSONObject();
		// Calendar.getInstance starts at the current moment, and add(DATE, -60) steps back 60
		// calendar days, so a request on 70 March-style day 70 of the year gets a "since" on day
		// 10.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -60); // Get notifications from past 60 days

		// "since" is formatted from the shifted calendar; "until" comes from the no-argument
		// overload.
		searchObj.put("since", utils.getUTCTime(cal.getTime()));
		searchObj.put("until", utils.getUTCTime());
		requestJSON.put("searchCriteria", searchObj);
	}
}
