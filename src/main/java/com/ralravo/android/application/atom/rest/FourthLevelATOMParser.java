/*
 * Parses the deepest ATOM level the same way as ATOMParser: it loads or inserts the row by id,
 * copies the fields present in the JSON, links the atom to the parent argument, and parses its
 * icon and images. Unlike ATOMParser, it takes no module. Its children array is read but not
 * turned into entities, so the nesting stops here.
 */
package com.ralravo.android.application.atom.rest;

import com.ralravo.android.application.gaf.rest.ElementParser;
import com.ralravo.android.catalog.services.rest.ImageContentParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ATOM;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FourthLevelATOMParser
		implements
		IJsonObjectParser {

	private Module module;

	private JsonListObjectParser<Element> imageListParser = new JsonListObjectParser<Element>(
			new ElementParser(), "images");

	@Override
	public ATOM parse(Object parent, JSONObject jsonObj) throws JSONException {

		ATOM atom = null;
		try {
			// Loads first so that a repeated parse updates the stored row rather than inserting a
			// second one with the same id.
			if (jsonObj.has("id"))
				atom = DatabaseContext.getInstance().getDaoSession()
						.getATOMDao().load(jsonObj.getLong("id"));
		

			if (atom == null) {
				atom = new ATOM();
				atom.setId(jsonObj.getLong("id"));
				atom.setCreatedOn(new Date());
				DatabaseContext.getInstance().getDaoSession().getATOMDao()
						.insert(atom);
			} else {
				// Reloaded by id after reset; createdOn becomes now on every parse.
				atom.reset();
				atom = DatabaseContext.getInstance().getDaoSession().getATOMDao().load(atom.getId());
				atom.setCreatedOn(new Date());
			}

			// Fields are set only for keys present in the JSON; absent keys keep the loaded
			// values.
			if (jsonObj.has("dataVersion"))
				atom.setDataVersion(jsonObj.getInt("dataVersion"));

			if (jsonObj.has("moduleId"))
				atom.setModuleId(jsonObj.getLong("moduleId"));

			if (jsonObj.has("applicationId"))
				atom.setApplicationId(jsonObj.getLong("applicationId"));

			if (jsonObj.has("businessId"))
				atom.setBusinessId(jsonObj.getLong("businessId"));

			if (jsonObj.has("parentId"))
				atom.setParentId(jsonObj.getLong("parentId"));

			if (jsonObj.has("prevId"))
				atom.setPrevId(jsonObj.getLong("prevId"));

			if (jsonObj.has("nextId"))
				atom.setNextId(jsonObj.getLong("nextId"));

			if (jsonObj.has("title"))
				atom.setTitle(jsonObj.getString("title"));

			if (jsonObj.has("code"))
				atom.setCode(jsonObj.getString("code"));

			if (jsonObj.has("summary"))
				atom.setSummary(jsonObj.getString("summary"));

			if (jsonObj.has("htmlContentUrl"))
				atom.setHtmlContentUrl(jsonObj.getString("htmlContentUrl"));

			if (jsonObj.has("enabled"))
				atom.setEnabled(jsonObj.getBoolean("enabled"));

			if (jsonObj.has("deleted"))
				atom.setDeleted(jsonObj.getBoolean("deleted"));

			if (jsonObj.has("isCategory"))
				atom.setIsCategory(jsonObj.getBoolean("isCategory"));

			// With no parent, setParentListIfApplicaple is skipped.
			if (parent != null) {
				atom.setParentListIfApplicaple(parent, atom);
			}

			if (jsonObj.has("iconContent")
					&& jsonObj.getJSONObject("iconContent") != null) {
				// The icon is parsed on its own, attached with setDependent, then saved through
				// the ImageContent DAO.
				ImageContent imageContent = new ImageContentParser()
						.parse(null, jsonObj.getJSONObject("iconContent"));
				atom.setDependent(imageContent);
				DatabaseContext.getInstance().getDaoSession()
						.getImageContentDao().update(imageContent);
			}

			// removeImages and resetImages run before the new array is parsed, with this atom as
			// parent.
			if (jsonObj.has("images") && jsonObj.getJSONArray("images") != null) {
				atom.removeImages();
				atom.resetImages();
				imageListParser.parse(atom, jsonObj.getJSONArray("images"));
			}

			// If "children" is not an array, getJSONArray throws and the catch below ends the
			// parse early.
			if (jsonObj.has("children")) {
				// children are not parsed at this level
				jsonObj.getJSONArray("children");
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Also runs after a caught JSONException, keeping whatever fields were copied before it.
		DatabaseContext.getInstance().getDaoSession().getATOMDao()
				.update(atom);
		return atom;

	}

}
