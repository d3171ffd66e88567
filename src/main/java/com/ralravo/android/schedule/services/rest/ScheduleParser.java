/*
 * Builds a Schedule entity from JSON and saves it to the local database. It then parses the nested
 * recurrence and time zone objects with their own parsers, which store them too, and attaches both
 * to the returned schedule.
 */
package com.ralravo.android.schedule.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Schedule;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleParser implements IJsonObjectParser<Schedule> {

	@Override
	public Schedule parse(Object parent, JSONObject jsonObj) {

		Schedule schedule = new Schedule();
		
		try {
			
			
			
			// Each field is read only when its key exists. A value of the wrong type, such as a
			// non-numeric duration, throws and skips every later step.
			if (jsonObj.has("id")) {
				schedule.setId(jsonObj.getLong("id"));
			} 
			
			if (jsonObj.has("duration")) {
				schedule.setDuration(jsonObj.getInt("duration"));
			} 
			
			if (jsonObj.has("startDateAndTime")) {
				schedule.setStartDateAndTime(jsonObj.getString("startDateAndTime"));
			} 
			
			if (jsonObj.has("startTime")) {
				schedule.setStartTime(jsonObj.getString("startTime"));
			}
			
			if (jsonObj.has("endDateAndTime")) {
				schedule.setEndDateAndTime(jsonObj.getString("endDateAndTime"));
			} 
			
			if (jsonObj.has("summary")) {
				schedule.setSummary(jsonObj.getString("summary"));
			} 
			
			// The schedule is saved here, before the recurrence and time zone are parsed and set
			// on this object.
			DatabaseContext.getInstance().getDaoSession().getScheduleDao().insertOrReplace(schedule);
			
			// optJSONObject yields null when the value is not an object, for example JSON null, so
			// that case is skipped instead of throwing.
			if (jsonObj.has("scheduleDayRecurrence") ) {
				// Recurrence is parsed before time zone.
				if(jsonObj.optJSONObject( "scheduleDayRecurrence") != null)
					schedule.setScheduleDayRecurrence(new ScheduleDayRecurrenceParser().parse(null, jsonObj.getJSONObject( "scheduleDayRecurrence"))) ;	
			} 
			
			if (jsonObj.has("timeZone") ) {
				if(jsonObj.getJSONObject( "timeZone") != null)
					schedule.setTimezone(new TimezoneParser().parse(null, jsonObj.getJSONObject( "timeZone")));
			} 
			
		} catch (JSONException e) {
			// Any JSON error ends parsing at that point, and the schedule is returned with only
			// the fields set before it.
			e.printStackTrace();
		}

		return schedule;
	}

}
