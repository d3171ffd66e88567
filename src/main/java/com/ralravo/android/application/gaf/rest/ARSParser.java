/*
 * Turns a JSON object into an ARS row. It loads the row by id, or inserts a new row when none is
 * found. It then copies each field present in the JSON onto the row and writes it back with a
 * final update.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ARS;

import org.json.JSONException;
import org.json.JSONObject;

public class ARSParser implements IJsonObjectParser<ARS>
{

	@Override
	public ARS parse(Object parent, JSONObject jsonObj) throws JSONException {
		ARS ars=null;
		try {
			if (jsonObj.has("id")) {
				ars = DatabaseContext.getInstance().getDaoSession().getARSDao()
						.load(jsonObj.getLong("id"));
			}

			if (ars == null) {
				ars = new ARS();
				if (jsonObj.has("id")) {
					ars.setId(jsonObj.getLong("id"));
				}
				DatabaseContext.getInstance().getDaoSession().getARSDao()
						.insert(ars);
			} else {
				ars = DatabaseContext.getInstance().getDaoSession().getARSDao()
						.load(ars.getId());
			}
			// Fields missing from the JSON keep their stored values, so a partial payload changes
			// only the fields it names.
			if (jsonObj.has("businessId")) {
				ars.setBusinessId(jsonObj.getLong("businessId"));
			}
			if (jsonObj.has("applicationId")) {
				ars.setApplicationId(jsonObj.getLong("applicationId"));
			}
			if (jsonObj.has("iconEnabled")) {
				ars.setIconEnabled(jsonObj.getBoolean("iconEnabled"));
			}
			if (jsonObj.has("navigationEnabled")) {
				ars.setNavigationEnabled(jsonObj.getBoolean("navigationEnabled"));
			}
			if (jsonObj.has("playlistEnabled")) {
				ars.setPlaylistEnabled(jsonObj.getBoolean("playlistEnabled"));
			}
			if (jsonObj.has("createdOn")) {
				ars.setCreatedOn(jsonObj.getString("createdOn"));
			}
			if (jsonObj.has("updatedOn")) {
				ars.setUpdatedOn(jsonObj.getString("updatedOn"));
			}
			if (jsonObj.has("moduleNameDisplayEnabled")) {
				ars.setModuleNameDisplayEnabled(jsonObj.getBoolean("moduleNameDisplayEnabled"));
			}
			
		} catch (JSONException e) {
			// A wrongly typed field stops the copying here, and the fields copied so far are still
			// saved by the update below.
			e.printStackTrace();
		}
		
		// Runs whether or not parsing failed.
		DatabaseContext.getInstance().getDaoSession().getARSDao().update(ars);

		return ars;
	}

}
