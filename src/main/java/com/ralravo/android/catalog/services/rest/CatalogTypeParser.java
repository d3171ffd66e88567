/*
 * Turns a JSON catalog type into a stored CatalogType. It loads the row with the same id or
 * inserts a new one, overwrites the name, code and description when present, and updates the row
 * before returning it. BusinessUnitParser and CatalogParser call it for nested type objects.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.CatalogType;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogTypeParser implements IJsonObjectParser<CatalogType> {

	@Override
	public CatalogType parse(final Object parent,
			final JSONObject jsonObj) {

		CatalogType catalogType = null;
		try {

			if (jsonObj.has("id")) {
				catalogType = DatabaseContext
						.getInstance()
						.getDaoSession()
						.getCatalogTypeDao()
						.load(jsonObj.getLong("id"));
			}
			if (catalogType == null) {
				catalogType = new CatalogType();
				// The row is inserted before its fields are set, so the update below finds it.
				catalogType.setId(jsonObj.getLong("id"));
				DatabaseContext.getInstance().getDaoSession()
						.getCatalogTypeDao().insert(catalogType);
			}
			// A record that already existed keeps its stored values for any key absent from the
			// JSON.
			if (jsonObj.has("name")) {
				catalogType.setName(jsonObj.getString("name"));
			}

			if (jsonObj.has("code")) {
				catalogType.setCode(jsonObj.getString("code"));
			}
			if (jsonObj.has("description")) {
				catalogType.setDescription(jsonObj.getString("description"));
			}
		} catch (JSONException e) {
			// A JSONException skips the remaining fields, but the update below still runs.
			e.printStackTrace();
		}
		DatabaseContext.getInstance().getDaoSession().getCatalogTypeDao()
				.update(catalogType);
		return (catalogType);
	}

}
