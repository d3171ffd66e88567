/*
 * Turns one JSON object into an Author. It walks the object's keys and copies each recognised
 * non-null value into the matching setter. Keys match case-insensitively, and unknown keys are
 * ignored.
 */
package com.ralravo.android.consumeraccount.rest.api;

import com.ralravo.android.consumeraccount.domainmodel.Author;
import com.ralravo.android.core.json.IJsonObjectParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorParser implements IJsonObjectParser<Author> {

	@Override
	public Author parse(Object through, JSONObject jsonObj)
			throws JSONException {
		Author author = new Author();
		try {
			Iterator<String> keys = jsonObj.keys();

			while (keys.hasNext()) {
				String key = keys.next();

				// Null JSON values are skipped, so the matching Author field keeps whatever value
				// a new Author starts with.
				if (!jsonObj.isNull(key)) {

					if (key.equalsIgnoreCase("id")) {
						author.setAppId(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("businessId")) {
						author.setBusinessId(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("applicationId")) {
						author.setApplicationId(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("firstName")) {
						author.setFirstName(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("lastName")) {
						author.setLastName(jsonObj.getString(key));
					}

				}

			}

		} catch (JSONException e) {
			// A JSONException here ends the key loop early, and the Author is still returned with
			// the fields set before it.
			e.printStackTrace();
		}

		return author;
	}

}
