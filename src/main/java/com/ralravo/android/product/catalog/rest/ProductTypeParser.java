/*
 * Builds a ProductType from a JSON object by copying code, name and description, matched
 * case-insensitively; null values and other keys are skipped.
 */
package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.product.catalog.domainmodel.ProductType;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Parser for product types
 * 
 */
public class ProductTypeParser
 implements IJsonObjectParser<ProductType> {


	@Override
	public ProductType parse(Object parent, JSONObject jsonObj) throws JSONException {
		ProductType type = new ProductType();
		// Exceptions are printed and swallowed, so a malformed object yields a ProductType holding
		// only the fields read before the error.
		try {
			Iterator iter = jsonObj.keys();

			while (iter.hasNext()) {
				String prop = (String) iter.next();
				if (jsonObj.isNull(prop)) {
					continue;
				}

				if ("code".equalsIgnoreCase(prop)) {
					type.setCode(jsonObj.getString(prop));

				} else if ("name".equalsIgnoreCase(prop)) {
					type.setName(jsonObj.getString(prop));

				} else if ("description".equalsIgnoreCase(prop)) {
					type.setDescription(jsonObj.getString(prop));

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return type;
	}
}
