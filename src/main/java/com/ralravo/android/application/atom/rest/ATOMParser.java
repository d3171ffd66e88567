/*
 * Turns one ATOM JSON object into a stored ATOM entity. It loads the row with the same id or
 * inserts a new one, copies each field present in the JSON and links the atom to the module or the
 * parent. It then parses the icon, the images through ElementParser and the children through
 * SecondLevelATOMParser, with this atom as their parent. The entity is written back with update at
 * the end.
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

public class ATOMParser
		implements
		IJsonObjectParser<ATOM>
{

	/**
	 * Children one level down are handled by SecondLevelATOMParser, read from the "children"
	 * array.
	 */
	private JsonListObjectParser<ATOM> childrenParser = new JsonListObjectParser<ATOM>(
			new SecondLevelATOMParser(), "children");

	private JsonListObjectParser<Element> imageListParser = new JsonListObjectParser<Element>(
			new ElementParser(), "images");

	/**
	 * Set only by the one-argument constructor; when non-null it is the link target in place of
	 * the parent argument.
	 */
	private Module module = null;

	public ATOMParser()
	{
		super();
	}

	public ATOMParser(Module module)
	{
		this.module = module;
	}

	@Override
	public ATOM parse(Object parent, JSONObject jsonObj)
			throws JSONException {

		ATOM atom = null;

		try {
			// Looks up an existing row first, so that a repeated parse updates it instead of
			// inserting a second row with the same id.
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
				// An existing entity is reset and loaded again by its id; createdOn is set to now
				// on every parse, not only the first.
				atom.reset();
				atom = DatabaseContext.getInstance().getDaoSession().getATOMDao().load(atom.getId());
				atom.setCreatedOn(new Date());
			}
		

			// Each field is copied only when its key is present, so an absent key leaves the field
			// as loaded.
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
			
			if (module != null) {
				atom.setParentListIfApplicaple(module, atom);
			} else if (parent != null) {
				atom.setParentListIfApplicaple(parent, atom);
			}

			if (jsonObj.has("iconContent")
					&& jsonObj.getJSONObject("iconContent") != null) {
				ImageContent imageContent = new ImageContentParser()
						.parse(null, jsonObj.getJSONObject("iconContent"));
				atom.setDependent(imageContent);
				DatabaseContext.getInstance().getDaoSession()
						.getImageContentDao().update(imageContent);
			}

			// removeImages and resetImages run before the array is parsed, with this atom passed
			// as the parent of each element.
			if (jsonObj.has("images") && jsonObj.getJSONArray("images") != null) {
				atom.removeImages();
				atom.resetImages();
				imageListParser.parse(atom, jsonObj.getJSONArray("images"));
			}

			if (jsonObj.has("children")
					&& jsonObj.getJSONArray("children") != null) {
				atom.resetChildren();
				childrenParser.parse(atom, jsonObj.getJSONArray("children"));
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Runs even after a caught JSONException, so fields copied before the failure are still
		// stored.
		DatabaseContext.getInstance().getDaoSession().getATOMDao()
				.update(atom);
		return atom;
	}
}
