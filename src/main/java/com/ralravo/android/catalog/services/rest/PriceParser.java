/*
 * Builds a fresh Price from the JSON keys present, links it to the parent list when a parent is
 * given, and stores it with insertOrReplace, which replaces any row with the same id. Every read
 * sits inside a catch of Exception, so any failure only prints a stack trace, and the partly
 * filled price is still saved and returned.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Price;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceParser implements IJsonObjectParser<Price> {

	@Override
	public Price parse(Object parent, JSONObject jsonObj) throws JSONException {

		Price price = new Price();
		try {

			if (jsonObj.has("id")) {
				price.setId(jsonObj.getLong("id"));
			}
			if (jsonObj.has("value")) {
				// The raw value is kept as a string, alongside the pre-formatted display strings
				// below.
				price.setValue(jsonObj.getString("value"));
			}
			if (jsonObj.has("unitCount")) {
				price.setUnitCount(jsonObj.getInt("unitCount"));
			}
			if (jsonObj.has("unitType")) {
				price.setUnitType(jsonObj.getString("unitType"));
			}
			if (jsonObj.has("valueFormatted")) {
				price.setValueFormatted(jsonObj.getString("valueFormatted"));
			}
			if (jsonObj.has("unitFormatted")) {
				price.setUnitFormatted(jsonObj.getString("unitFormatted"));
			}
			if (jsonObj.has("unitValueFormatted")) {
				price.setUnitValueFormatted(jsonObj
						.getString("unitValueFormatted"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parent != null) {
			price.setParentListIfApplicaple(parent, price);
		}

		DatabaseContext.getInstance().getDaoSession().getPriceDao()
				.insertOrReplace(price);

		return price;
	}

}
