/*
 * Builds or refreshes an ATOM entity from one JSON object at the third nesting depth, storing it
 * through the ATOM DAO. It loads the row by "id" or inserts a new one, copies each scalar key that
 * is present, and links the atom to its parent. It then re-parses the icon and images, and hands
 * the "children" array to a FourthLevelATOMParser. The final DAO update persists every change made
 * along the way.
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

/**
 * Parser for parsing the ATOM information returned by the Web API service.
 * 
 * 
 */
public class ThirdLevelATOMParser implements IJsonObjectParser {

	/**
	 * Nested "children" entries go to FourthLevelATOMParser, one depth below this parser.
	 */
	private JsonListObjectParser<ATOM> childrenParser;
	private JsonListObjectParser<Element> imageListParser;

	private Module module;

	public ThirdLevelATOMParser(Module module) {
		this();
		this.module = module;
	}

	/**
	 * Builds both list parsers; the `Module` constructor runs this first.
	 */
	public ThirdLevelATOMParser() {
		childrenParser = new JsonListObjectParser<ATOM>(
				new FourthLevelATOMParser(), "children");
		imageListParser = new JsonListObjectParser<Element>(
				new ElementParser(), "images");
	}

	@Override
	public ATOM parse(Object dataModel, JSONObject jsonObj)
			throws JSONException {
		
		ATOM atom = null;
		try {

			// The DAO lookup happens only if "id" is present in the JSON.
			if (jsonObj.has("id"))
				atom = DatabaseContext.getInstance().getDaoSession()
						.getATOMDao().load(jsonObj.getLong("id"));

			// An unknown id produces a fresh atom, stamped and inserted before any other field is
			// set.
			if (atom == null) {
				atom = new ATOM();
				atom.setId(jsonObj.getLong("id"));
				atom.setCreatedOn(new Date());
				DatabaseContext.getInstance().getDaoSession().getATOMDao()
						.insert(atom);
			} else {
				// A known atom is reset, reloaded by its id, and given a new `createdOn` on each
				// parse.
				atom.reset();
				atom = DatabaseContext.getInstance().getDaoSession()
						.getATOMDao().load(atom.getId());
				atom.setCreatedOn(new Date());
			}
			
			

			// A field changes only when its key is present; for example, {"id":9,"enabled":false}
			// only disables atom 9.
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

			// The parent object comes from the list parser; a null parent skips linking.
			if (dataModel != null) {
				atom.setParentListIfApplicaple(dataModel, atom);
			}

			// The icon is parsed without a parent, set as the dependent, and then updated in its
			// own DAO.
			if (jsonObj.has("iconContent")) {
				if (jsonObj.getJSONObject("iconContent") != null) {
					ImageContent image = new ImageContentParser()
							.parse(null, jsonObj.getJSONObject("iconContent"));
					atom.setDependent(image);
					DatabaseContext.getInstance().getDaoSession()
							.getImageContentDao().update(image);
				}
			}
			if (jsonObj.has("images")) {
				if (jsonObj.getJSONArray("images") != null) {
					// Existing images are removed and the list is reset, so the parsed array fully
					// replaces them.
					atom.removeImages();
					atom.resetImages();
					imageListParser.parse(atom, jsonObj.getJSONArray("images"));
				}
			}
			if (jsonObj.has("children")) {
				if (jsonObj.getJSONArray("children") != null) {
					// Children are reset first, then re-parsed with this atom as their parent.
					atom.resetChildren();
					childrenParser.parse(atom,
							jsonObj.getJSONArray("children"));
				}
			}

		} catch (JSONException jsone) {
			// The exception is printed and swallowed, so a bad value ends parsing early but does
			// not prevent the update below.
			jsone.printStackTrace();
		}
		DatabaseContext.getInstance().getDaoSession().getATOMDao()
				.update(atom);
		return atom;
	}
}
