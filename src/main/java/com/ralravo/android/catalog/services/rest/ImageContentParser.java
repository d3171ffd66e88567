/*
 * Builds a new ImageContent from id and version, links it to a parent when one is given, and
 * stores it with insertOrReplace. A row with the same id is therefore overwritten rather than
 * loaded first. A JSONException is printed, and the partly filled object is still stored and
 * returned.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ImageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageContentParser implements IJsonObjectParser<ImageContent> {

	@Override
	public ImageContent parse(Object parent, JSONObject jsonObj)
			throws JSONException {
		ImageContent content = new ImageContent();
		try {

			if (jsonObj.has("id")) {
				content.setId(jsonObj.getLong("id"));
			}

			if (jsonObj.has("version")) {
				content.setVersion(jsonObj.getInt("version"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (parent != null) {
			content.setParentListIfApplicaple(parent, content);
		}

		DatabaseContext.getInstance().getDaoSession().getImageContentDao()
				.insertOrReplace(content);

		return content;
	}

}
