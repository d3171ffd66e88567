/*
 * Loads or inserts a ContactType keyed by a string id, copies code, name and description when
 * present, and then updates the row. Unlike the other parsers here, it returns null when any JSON
 * read fails and skips the final update.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ContactType;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactTypeParser implements IJsonObjectParser<ContactType> {

	public ContactType parse(Object parent, JSONObject jsonObj) {
		ContactType type = null;
		try {

			if (jsonObj.has("id")) {
				type = DatabaseContext.getInstance().getDaoSession()
						.getContactTypeDao().load(jsonObj.getString("id"));
			}

			if (type == null) {
				type = new ContactType();
				type.setId(jsonObj.getString("id"));
				DatabaseContext.getInstance().getDaoSession()
						.getContactTypeDao().insert(type);
			}
			if (jsonObj.has("code")) {
				type.setCode(jsonObj.getString("code"));
			}
			if (jsonObj.has("name")) {
				type.setName(jsonObj.getString("name"));
			}
			if (jsonObj.has("description")) {
				type.setDescription(jsonObj.getString("description"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The null return lets ContactParser skip attaching a type whose JSON could not be
			// read.
			return null;
		}
		DatabaseContext.getInstance().getDaoSession().getContactTypeDao()
				.update(type);
		return type;
	}

}
