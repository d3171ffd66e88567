/*
 * Turns a JSON recurrence object into a ScheduleDayRecurrence entity, saves it to the local
 * database and returns it. Keys are matched case-insensitively. Arrays of days, weeks and months
 * are flattened to comma-separated strings by parseDays.
 */
package com.ralravo.android.schedule.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ScheduleDayRecurrence;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleDayRecurrenceParser  implements IJsonObjectParser<ScheduleDayRecurrence> {

	@Override
	public ScheduleDayRecurrence parse(Object parent, JSONObject jsonObj) {
		
		ScheduleDayRecurrence scheduleDayRecurrence = new ScheduleDayRecurrence();
		
		try {
			
			// Walking the keys that are present, rather than looking up each expected one, lets
			// matching ignore case. Unknown keys and keys holding JSON null are skipped, and the
			// matching fields keep their defaults.
			Iterator<String> keys = jsonObj.keys();
			while (keys.hasNext()) {
				
				String key = keys.next();
				if (!jsonObj.isNull(key)) {
					
					if (key.equalsIgnoreCase("id") ){
						scheduleDayRecurrence.setId(jsonObj.getInt(key));
					} else if (key.equalsIgnoreCase("daysOfMonth") ){
						scheduleDayRecurrence.setDaysOfMonth(parseDays(jsonObj.getJSONArray(key)));
					}  else if (key.equalsIgnoreCase("daysOfWeek") ){
						scheduleDayRecurrence.setDaysOfWeek(parseDays(jsonObj.getJSONArray(key)));
					} else if (key.equalsIgnoreCase("daysOfYear") ){
						scheduleDayRecurrence.setDaysOfYear(parseDays(jsonObj.getJSONArray(key)));
					}  else if (key.equalsIgnoreCase("monthsOfYear") ){
						scheduleDayRecurrence.setMonthsOfYear(parseDays(jsonObj.getJSONArray(key)));
					} else if (key.equalsIgnoreCase("weeksOfYear") ){
						scheduleDayRecurrence.setWeeksOfYear(parseDays(jsonObj.getJSONArray(key)));
					} else if (key.equalsIgnoreCase("endDate") ){
						scheduleDayRecurrence.setEndDate(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("recurrenceInterval") ){
						scheduleDayRecurrence.setRecurrenceInterval(jsonObj.getInt(key));
					} else if (key.equalsIgnoreCase("recurrenceFrequency") ){
						// recurrenceFrequency is a nested object of which only the "type" string
						// is kept, so {"type": "X"} stores "X".
						scheduleDayRecurrence.setRecurrenceFrequencyType(jsonObj.getJSONObject(key).getString("type"));
					} else if (key.equalsIgnoreCase("frequencyType") ){
						scheduleDayRecurrence.setFrequencyType(jsonObj.getString(key));
					} 
					
				}
			}
		} catch (JSONException e) {
			// A JSON error stops the key loop, but fields set before it are kept and the partly
			// filled entity is still saved and returned.
			e.printStackTrace();
		}

		// insertOrReplace overwrites a stored row with the same key, so parsing the same
		// recurrence again updates it instead of adding a second row.
		DatabaseContext.getInstance().getDaoSession().getScheduleDayRecurrenceDao().insertOrReplace(scheduleDayRecurrence);

		return scheduleDayRecurrence;
	}

	/**
	 * Joins the integers with commas, so [1, 15, 30] becomes "1,15,30". An empty array gives
	 * an empty string.
	 */
	private String parseDays(JSONArray jsonArray) throws JSONException {
		
		if(jsonArray==null)
			return new String();
		
		StringBuffer str = new StringBuffer("");
		for(int i = 0;i<jsonArray.length();i++){
			// A non-numeric element makes getInt throw JSONException, which propagates to parse
			// and ends the key loop there.
			str.append(i > 0 ? "," : "").append(jsonArray.getInt(i));
		}
		
		return str.toString();
	}
}
