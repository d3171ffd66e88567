/*
 * Loads or inserts a Field by its numeric id, copies required, name and readOnly when present,
 * links the field to its parent list and updates it. A JSONException is printed and rethrown, so
 * the caller sees the failure.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldParser implements IJsonObjectParser<Field> {

	@Override
	public Field parse(Object parent, JSONObject jsonObj) throws JSONException {

		Field field = null;
		try {

			if (jsonObj.has("id")) {
				field = DatabaseContext.getInstance().getDaoSession()
						.getFieldDao().load(jsonObj.getLong("id"));
			}

			if (field == null) {
				field = new Field();
				// A new field needs an "id" key: without one, getLong throws here, and the
				// exception is rethrown to the caller.
				field.setId(jsonObj.getLong("id"));
				DatabaseContext.getInstance().getDaoSession().getFieldDao()
						.insert(field);

			}

			if (jsonObj.has("required")) {
				field.setRequired(jsonObj.getBoolean("required"));
			}
			if (jsonObj.has("name")) {
				field.setName(jsonObj.getString("name"));
			}
			if (jsonObj.has("readOnly")) {
				field.setReadOnly(jsonObj.getBoolean("readOnly"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}

		// The parent link and the final update sit outside the try; they run only when every JSON
		// key was read.
		if (parent != null) {
			field.setParentListIfApplicaple(parent, field);
		}
		
		DatabaseContext.getInstance().getDaoSession().getFieldDao()
				.update(field);

		return field;
	}

}
