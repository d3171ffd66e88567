/*
 * Builds an Image from a JSON object by copying id, name, mimeType and description, matched
 * case-insensitively; null values and other keys are skipped.
 */
package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.product.catalog.domainmodel.Image;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Parser for image details
 * 
 */
public class ImageParser
 implements IJsonObjectParser<Image> {

	@Override
	public Image parse(Object parent, JSONObject jsonObj) throws JSONException {
		Image image = new Image();
		// Any exception, such as a non-numeric id like "abc", is printed and swallowed, so the
		// image is returned with only the fields set before the failure.
		try {
			Iterator iter = jsonObj.keys();
			while (iter.hasNext()) {
				String prop = (String) iter.next();
				if (jsonObj.isNull(prop)) {
					continue;
				}

				if ("id".equalsIgnoreCase(prop)) {
					image.setId(jsonObj.getLong(prop));
				} else if ("name".equalsIgnoreCase(prop)) {
					image.setName(jsonObj.getString(prop));
				} else if ("mimeType".equalsIgnoreCase(prop)) {
					image.setMimeType(jsonObj.getString(prop));
				} else if ("description".equalsIgnoreCase(prop)) {
					image.setDescription(jsonObj.getString(prop));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return image;
	}

}
