/*
 * Builds a Currency from a JSON object. Keys are matched case-insensitively to id, symbol, name
 * and description; null values are skipped and any other key is ignored.
 */
package com.ralravo.android.consumeraccount.rest.api;

import com.ralravo.android.consumeraccount.domainmodel.Currency;
import com.ralravo.android.core.json.IJsonObjectParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyParser implements IJsonObjectParser<Currency> {

	@Override
	public Currency parse(Object through, JSONObject jsonObj)
			throws JSONException {

		Currency currency = new Currency();
		try {
			Iterator<String> keys = jsonObj.keys();

			while (keys.hasNext()) {
				String key = keys.next();

				if (!jsonObj.isNull(key)) {

					if (key.equalsIgnoreCase("id")) {
						// The id is read with getLong. A value that cannot be read as a number
						// throws, and the catch below turns that into an early end of the loop.
						currency.setId(jsonObj.getLong(key));
					} else if (key.equalsIgnoreCase("symbol")) {
						currency.setSymbol(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("name")) {
						currency.setName(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("description")) {
						currency.setDescription(jsonObj.getString(key));
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return currency;
	}

}
