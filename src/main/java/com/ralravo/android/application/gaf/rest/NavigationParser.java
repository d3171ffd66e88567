/*
 * Builds a fresh Navigation from label, description and enabled and stores it with
 * insertOrReplace. It then attaches an optional "iconContent" image parsed by ImageContentParser
 * and updates both rows. ModuleParser calls it for a module's "navigation" section.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.catalog.services.rest.ImageContentParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Navigation;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationParser implements IJsonObjectParser<Navigation> {

	@Override
	public Navigation parse(Object parent, JSONObject jsonObj)
			throws JSONException {

		// Always a new entity; unlike ModuleParser, no lookup by id happens.
		Navigation navigation = new Navigation();


		try {
			if (jsonObj.has("label")) {
				navigation.setLabel(jsonObj.getString("label"));
			}

			if (jsonObj.has("description")) {
				navigation.setDescription(jsonObj.getString("description"));
			}			

			if (jsonObj.has("enabled")) {
				navigation.setEnabled(jsonObj.getBoolean("enabled"));
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Stored before the icon is attached, so the navigation row exists when setDependent links
		// them and the update below can persist it.
		DatabaseContext.getInstance().getDaoSession().getNavigationDao().insertOrReplace(navigation);
		
		// This check sits outside the try, so a non-object "iconContent" throws JSONException to
		// the caller instead of being printed here.
		if (jsonObj.has("iconContent") && jsonObj.getJSONObject("iconContent") != null) {
			ImageContent iconContent = new ImageContentParser()
			.parse(null, jsonObj.getJSONObject("iconContent"));
			navigation.setDependent(iconContent);
			DatabaseContext.getInstance().getDaoSession().getImageContentDao().update(iconContent);			
		}
		
		DatabaseContext.getInstance().getDaoSession().getNavigationDao().update(navigation);
		
		return navigation;
	}

}
