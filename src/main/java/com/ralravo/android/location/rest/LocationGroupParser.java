/*
 * Builds a LocationGroup from JSON and saves it with insertOrReplace. A stored group with the same
 * id is reused, so fields missing from the JSON keep their values, and otherwise a new group with
 * that id is created. The name and timestamps are copied onto it. The ref argument is never read.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.LocationGroup;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationGroupParser implements IJsonObjectParser<LocationGroup> {

	@Override
	public LocationGroup parse(Object ref, JSONObject jsonObj) {

		LocationGroup gdon = null;
		try {
			if (jsonObj.has("id")) {
				gdon = DatabaseContext.getInstance().getDaoSession()
						.getLocationGroupDao()
						.load(Long.valueOf(jsonObj.getLong("id")));
			}
			// A new group takes the response id so later parses of the same id reuse its row.
			if (gdon == null) {
				gdon = new LocationGroup();
				gdon.setId(jsonObj.getLong("id"));
			}

			Iterator it = jsonObj.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				// Null-valued and unlisted keys are skipped; key matching ignores case.
				if (!jsonObj.isNull(key)) {

					if (key.equalsIgnoreCase("name")) {

						gdon.setName(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("createdOn")) {

						gdon.setCreatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("updatedOn")) {

						gdon.setUpdatedOn(jsonObj.getString(key));
					}
				}
			}

		} catch (JSONException e) {
			// After a JSON error the group is still saved below with the fields copied so far.
			e.printStackTrace();
		}

		DatabaseContext.getInstance().getDaoSession().getLocationGroupDao()
				.insertOrReplace(gdon);
		return gdon;
	}

}
