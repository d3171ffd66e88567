/*
 * Builds a Journal from a JSON object by loading the row with the same id, or inserting a new one
 * when none matches. It then copies the recognized keys, matched case-insensitively with nulls
 * skipped, and updates the row.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Journal;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JournalParser implements IJsonObjectParser<Journal> {

	@Override
	public Journal parse(Object parent, JSONObject jsonObj) throws JSONException {
		
		Journal journal = null;
		String key;
		
		// A JSONException thrown in this block is printed and not rethrown. Fields set before the
		// failure stay set, and the update below still runs.
		try {
			
			if (jsonObj.has("id")) {
				journal = DatabaseContext.getInstance().getDaoSession().getJournalDao().load(jsonObj.getLong("id"));
			}
			
			// When no stored journal has this id, a new one is inserted first so that the final
			// update has a row to write to.
			if (journal == null) {
				journal = new Journal();
				journal.setId(jsonObj.getLong("id"));
				
				DatabaseContext.getInstance().getDaoSession().getJournalDao().insert(journal);				
			}
			
			
			Iterator<String> keys = jsonObj.keys();
			
			while(keys.hasNext()){
				key = keys.next();
				
				if (jsonObj.isNull(key))
					continue;
				
				if (key.equalsIgnoreCase("description")) {
					journal.setDescription(jsonObj.getString(key));
				}
				
				else if (key.equalsIgnoreCase("name")) {
					journal.setName(jsonObj.getString(key));
				}
				
				else if (key.equalsIgnoreCase("passkey")) {
					journal.setPasskey(jsonObj.getString(key));
				}
				
				else if (key.equalsIgnoreCase("appType")) {
					journal.setAppType(jsonObj.getString(key));
				}
				
				else if (key.equalsIgnoreCase("code")) {
					journal.setCode(jsonObj.getString(key));
				}

				else if (key.equalsIgnoreCase("platformAndroid")) {
					journal.setPlatformAndroid(jsonObj.getBoolean(key));
				}

				else if (key.equalsIgnoreCase("iconImageId")) {
					journal.setIconImageId(jsonObj.getLong(key));
				}
				
				else if (key.equalsIgnoreCase("logoImageId")) {
					journal.setLogoImageId(jsonObj.getLong(key));
				}
				else if (key.equalsIgnoreCase("navigationType")) {
					journal.setNavigationType(jsonObj.getString(key));
				}
				
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// One update after all keys are copied persists every field set above.
		DatabaseContext.getInstance().getDaoSession().getJournalDao().update(journal);
		
		return journal;
	}

}
