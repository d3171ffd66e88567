/*
 * Parses one document JSON object into a Document row, reusing any stored row with the same id.
 * parse first loads or inserts the row and copies known scalar keys case-insensitively. It then
 * attaches the row to the module passed to the constructor, or otherwise to the parent argument.
 * Finally it rebuilds the pages from documentPages with DocumentPageParser. The row is written
 * last with update. DocumentGroupResponseParser constructs this parser with the module whose
 * documents it refreshes.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Document;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentParser implements IJsonObjectParser<Document> {

	private com.sybetix.android.database.model.Module module;

	public DocumentParser() {
	}

	public DocumentParser(
			com.sybetix.android.database.model.Module module) {
		this.module = module;
	}

	@Override
	public Document parse(Object parent, JSONObject jsonObj) {
		Document doc = null;
		try {
			// Only an id key triggers the database lookup; load returns null for an unknown id.
			if (jsonObj.has("id")) {
				doc = DatabaseContext
						.getInstance()
						.getDaoSession()
						.getDocumentDao()
						.load(Long.valueOf(
								jsonObj.getLong("id")).longValue());
			}

			// A new document is inserted at once, so the final update changes an existing row.
			if (doc == null) {
				doc = new Document();

				doc.setId(jsonObj.getLong("id"));
				DatabaseContext.getInstance().getDaoSession().getDocumentDao()
						.insert(doc);
			} else {
				doc.reset();
				doc = DatabaseContext
						.getInstance()
						.getDaoSession()
						.getDocumentDao()
						.load(Long.valueOf(doc.getId()));
			}

			Iterator<String> keys = jsonObj.keys();

			while (keys.hasNext()) {
				String key = keys.next();
				if (!jsonObj.isNull(key)) {
					if (key.equalsIgnoreCase("id")) {
						doc.setId(jsonObj.getLong(key));
					} else if (key.equalsIgnoreCase("title")) {
						doc.setTitle(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("createdOn")) {
						doc.setCreatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("updatedOn")) {
						doc.setUpdatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("priority")) {
						doc.setPriority(jsonObj.getInt(key));
					} else if (key.equalsIgnoreCase("description")) {
						doc.setDescription(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("code")) {
						doc.setCode(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("docState")) {
						doc.setDocState(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("businessId")) {
						doc.setBusinessId(jsonObj.getLong(key));
					} else if (key.equalsIgnoreCase("applicationId")) {
						doc.setApplicationId(jsonObj.getLong(key));
					}
				}
			}

			// The constructor's module takes precedence over the parent argument; with neither,
			// the document is not attached.
			if (module != null) {
				doc.setParentListIfApplicaple(module, doc);
			} else if (parent != null) {
				doc.setParentListIfApplicaple(parent, doc);
			}

			// resetPages runs only when the key is present, so a response without documentPages
			// keeps the current page list.
			if (jsonObj.has("documentPages") && jsonObj.getJSONArray("documentPages") != null) {
				doc.resetPages();
				JsonListObjectParser listParser = new JsonListObjectParser(
						new DocumentPageParser(), "page");
				listParser.parse(doc,
						jsonObj.getJSONArray("documentPages"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// update suffices here because the row was either loaded or inserted above.
		DatabaseContext.getInstance().getDaoSession().getDocumentDao()
				.update(doc);
		return doc;
	}
}
