/*
 * Turns one JSON object into a stored Classification by loading the row with the given id or
 * inserting a new one. It copies each scalar key that is present onto the row, links the row to a
 * parent or to the module, and then parses the nested type, order, children and content objects.
 * Children go through new instances of this parser with the current classification as their
 * parent, so one call can store a whole tree. Keys absent from the JSON leave a loaded row's
 * values as they were.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.CatalogType;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationParser implements IJsonObjectParser<Classification> {

	/**
	 * Shared list parser for the "content" array; each element goes to an ImageContentParser with
	 * the classification passed as its parent.
	 */
	private JsonListObjectParser<ImageContent> contentParser = new JsonListObjectParser<ImageContent>(
			new ImageContentParser(), "content");
	/**
	 * Fallback parent, used only when parse gets no parent; it stays null for the no-argument
	 * constructor.
	 */
	private Module module;

	public ClassificationParser() {
	}

	public ClassificationParser(Module mModule) {
		module = mModule;
	}

	public Classification parse(Object parent, JSONObject jsonObj) {
		Classification result = null;
		try {

			// Without an "id" key no lookup happens and result stays null, so the new-row branch
			// below runs.
			if (jsonObj.has("id")) {
				result = DatabaseContext.getInstance().getDaoSession()
						.getClassificationDao().load(jsonObj.getLong("id"));
			}
			// A new row gets the current time as createdOn and is inserted before any nested
			// objects are parsed, so the update calls further down find an existing row.
			if (result == null) {
				result = new Classification();
				result.setId(jsonObj.getLong("id"));
				result.setCreatedOn(new Date());
				DatabaseContext.getInstance().getDaoSession()
						.getClassificationDao().insert(result);
			} else {
				result = DatabaseContext.getInstance().getDaoSession()
						.getClassificationDao().load(result.getId());
				// For a loaded row, createdOn is refreshed only when it is parsed as a nested
				// element with a parent, not when it is parsed at top level.
				if (parent != null)
					result.setCreatedOn(new Date());
			}

			if (jsonObj.has("name")) {
				result.setName(jsonObj.getString("name"));
			}
			if (jsonObj.has("title")) {
				result.setTitle(jsonObj.getString("title"));
			}
			if (jsonObj.has("code")) {
				result.setCode(jsonObj.getString("code"));
			}
			if (jsonObj.has("description")) {
				result.setDescription(jsonObj.getString("description"));
			}
			if (jsonObj.has("descriptionText")) {
				result.setDescriptionText(jsonObj.getString("descriptionText"));
			}
			if (jsonObj.has("summary")) {
				result.setSummary(jsonObj.getString("summary"));
			}
			if (jsonObj.has("url")) {
				result.setUrl(jsonObj.getString("url"));
			}
			if (jsonObj.has("rssFeed")) {
				result.setRssFeed(jsonObj.getString("rssFeed"));
			}

			// The JSON "priority" value becomes the sort order; the "subType" branch deliberately
			// does nothing.
			if (jsonObj.has("priority")) {
				result.setSortOrder(jsonObj.getInt("priority"));
			} else if (jsonObj.has("subType")) {
				// Do nothing
			}
			if (jsonObj.has("leaf")) {
				result.setLeaf(jsonObj.getBoolean("leaf"));
			}
			if (jsonObj.has("parentId")) {
				result.setParentId(jsonObj.getLong("parentId"));
			}

			// A parent takes precedence over the module; with neither, the classification is not
			// added to any list.
			if (parent != null)
				result.setParentListIfApplicaple(parent, result);
			else if (module != null)
				result.setParentListIfApplicaple(module, result);

			// The type and order objects are parsed without a parent and attached through
			// setDependent, and each is then updated through its own DAO.
			if (jsonObj.has("type")) {
				if (jsonObj.getJSONObject("type") != null) {
					CatalogType catalogType = new CatalogTypeParser().parse(
							null, jsonObj.getJSONObject("type"));
					result.setDependent(catalogType);
					DatabaseContext.getInstance().getDaoSession()
							.getCatalogTypeDao().update(catalogType);
				}
			}
			if (jsonObj.has("order")) {
				if (jsonObj.getJSONObject("order") != null) {
					CatalogOrder catalogOrder = new CatalogOrderParser().parse(
							null, jsonObj.getJSONObject("order"));
					result.setDependent(catalogOrder);
					DatabaseContext.getInstance().getDaoSession()
							.getCatalogOrderDao().update(catalogOrder);
				}
			}
			if (jsonObj.has("children")) {
				if (jsonObj.getJSONArray("children") != null) {
					// Children are reset before the recursive parse, so the list holds only the
					// children in this JSON. The child parser has no module, so children attach
					// only to this classification.
					result.resetChildren();
					new JsonListObjectParser<Classification>(
							new ClassificationParser(), "catalog")
							.parse(result, jsonObj.getJSONArray("children"));
				}
			}
			if (jsonObj.has("content")) {
				if (jsonObj.getJSONArray("content") != null) {
					result.resetContents();
					contentParser.parse(result,
							jsonObj.getJSONArray("content"));
				}
			}
		} catch (JSONException e) {
			// Only printed: parsing stops at the key that failed, but the partly filled result
			// still reaches the final update and is returned.
			e.printStackTrace();
		}

		// A single final update writes every scalar and link set above, after all nested parsing
		// has run.
		DatabaseContext.getInstance().getDaoSession().getClassificationDao()
				.update(result);
		return result;
	}
}
