/*
 * Copies the name, code and abbreviation of a JSON time zone object into a Timezone entity, saves
 * it with insertOrReplace and returns it; absent keys leave fields unset.
 */
package com.ralravo.android.schedule.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Timezone;

import org.json.JSONException;
import org.json.JSONObject;

public class TimezoneParser implements IJsonObjectParser<Timezone> {

	@Override
	public Timezone parse(Object parent, JSONObject jsonObj) {

		Timezone timeZone = new Timezone();
		
		try {
			
			if (jsonObj.has("name")) {
				timeZone.setName(jsonObj.getString("name"));
			} 
			
			if (jsonObj.has("code")) {
				timeZone.setCode(jsonObj.getString("code"));
			} 
			
			if (jsonObj.has("abbreviation")) {
				timeZone.setAbbreviation(jsonObj.getString("abbreviation"));
			}
			
			
			
		} catch (JSONException e) {
			// A read error leaves the later fields unset, but the entity is still saved and
			// returned below.
			e.printStackTrace();
		}
		
		DatabaseContext.getInstance().getDaoSession().getTimezoneDao().insertOrReplace(timeZone);

		return timeZone;
	}

}
