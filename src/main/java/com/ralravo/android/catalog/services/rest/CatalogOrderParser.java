/*
 * Builds a CatalogOrder from a JSON object with an optional direction and an array of column
 * names. It joins the columns into one comma-separated string and stores the order locally with
 * insertOrReplace before returning it.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.CatalogOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogOrderParser implements IJsonObjectParser<CatalogOrder> {

	@Override
	public CatalogOrder parse(final Object parent, final JSONObject jsonObj)
			throws JSONException {

		final CatalogOrder order = new CatalogOrder();

		try {
			if (jsonObj.has("direction")) {
				order.setDirection(jsonObj.getString("direction"));
			}
			if (jsonObj.has("columns")) {
				order.setColumns(getColumns(jsonObj.getJSONArray("columns")));
			}
		} catch (Exception e) {
			// Any failure while reading is printed, and the order is still stored with whatever
			// was set.
			e.printStackTrace();
		}
		DatabaseContext.getInstance().getDaoSession().getCatalogOrderDao()
				.insertOrReplace(order);
		return order;

	}

	/**
	 * Joins the array items with commas and no trailing comma: ["name","code"] gives "name,code",
	 * and an empty array gives "". The request providers split this string back on commas.
	 */
	private String getColumns(final JSONArray array) throws JSONException {

		StringBuffer columns = new StringBuffer();
		for (int i = 0; i < array.length(); i++) {
			columns.append(array.get(i));

			if (i == array.length() - 1)
				continue;

			columns.append(",");
		}
		return columns.toString();
	}

}
