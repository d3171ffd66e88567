/*
 * Turns one JSON object from the business-unit search into a BusinessUnit. It walks the object's
 * keys, matching them without regard to case, and hands nested objects to CatalogParser and
 * CatalogTypeParser, which also store those records locally. Keys with JSON null values and keys
 * it does not know are skipped.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.json.IJsonObjectParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessUnitParser implements IJsonObjectParser<BusinessUnit> {
	@Override
	public BusinessUnit parse(Object parent, JSONObject jsonObj) {
		BusinessUnit bu = new BusinessUnit();
		try {
			for (Iterator<String> keys = jsonObj.keys(); keys.hasNext();) {
				String key = keys.next();
				if (jsonObj.isNull(key))
					continue;

				if (key.equalsIgnoreCase("id")) {
					bu.setId(jsonObj.getLong(key));
				} else if (key.equalsIgnoreCase("catalogItem")) {
					// Passing null as the parent to a CatalogParser built without a module means
					// the catalog item is not attached to any parent list.
					bu.setCatalogItem(new CatalogParser().parse(null,
							jsonObj.getJSONObject(key)));
				} else if (key.equalsIgnoreCase("type")) {
					bu.setType(new CatalogTypeParser().parse(null,
							jsonObj.getJSONObject(key)));
				} else if (key.equalsIgnoreCase("subType")) {
					bu.setSubType(new CatalogTypeParser().parse(null,
							jsonObj.getJSONObject(key)));
				}
			}
		} catch (JSONException e) {
			// A JSONException ends the key loop early, and the unit is still returned with
			// whatever fields were set before it.
			e.printStackTrace();
		}
		return bu;
	}
}
