/*
 * Parses one page-action JSON object into a DocumentPageAction, attaches it to its parent and
 * stores it. Known keys are matched case-insensitively and copied through setters; null values and
 * unknown keys are ignored. DocumentPageParser calls it through a JsonListObjectParser that is
 * given the page.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.DocumentPageAction;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentPageActionParser implements
		IJsonObjectParser<DocumentPageAction> {

	@Override
	public DocumentPageAction parse(Object parent, JSONObject jsonObj)
			throws JSONException {
		DocumentPageAction docPageAction = new DocumentPageAction();
		// A type mismatch, such as a non-numeric id, stops key copying at that point and is
		// printed. The partly filled action is still saved below.
		try {
			Iterator<String> keys = jsonObj.keys();
			while (keys.hasNext()) {

				String key = keys.next();

				if (!jsonObj.isNull(key)) {
					if (key.equalsIgnoreCase("id")) {
						docPageAction.setId(jsonObj.getLong(key));
					} else if (key.equalsIgnoreCase("title")) {
						docPageAction.setTitle(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("createdOn")) {
						docPageAction.setCreatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("updatedOn")) {
						docPageAction.setUpdatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("priority")) {
						docPageAction.setPriority(jsonObj.getInt(key));
					} else if (key.equalsIgnoreCase("type")) {
						docPageAction.setType(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("label")) {
						docPageAction.setLabel(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("style")) {
						docPageAction.setStyle(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("nextPageId")) {
						docPageAction.setNextPageId(jsonObj.getLong(key));
					}

				}
			}

			// With a null parent, as when the parser is called directly, the action is stored
			// without being attached.
			if (parent != null) {
				docPageAction.setParentListIfApplicaple(parent, docPageAction);
			}

		} catch (JSONException dEx) {
			dEx.printStackTrace();
		}
		// insertOrReplace means a repeated id overwrites the stored action instead of failing.
		DatabaseContext.getInstance().getDaoSession().getDocumentPageActionDao()
				.insertOrReplace(docPageAction);
		return docPageAction;
	}
}
