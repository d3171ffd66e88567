/*
 * Builds a Prices object from JSON, copying each recognised non-null key (matched
 * case-insensitively) into its setter. A nested "currency" object is handed to a CurrencyParser. A
 * JSON error is printed and swallowed, so the caller still gets a Prices back, possibly only
 * partly filled.
 */
package com.ralravo.android.consumeraccount.rest.api;

import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.core.json.IJsonObjectParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PricesParser implements IJsonObjectParser<Prices> {
	/**
	 * One CurrencyParser, which keeps no fields, is reused for every nested currency.
	 */
	private CurrencyParser mCurrencyParser = new CurrencyParser();

	@Override
	public Prices parse(Object through, JSONObject jsonObj)
			throws JSONException {

		Prices prices = new Prices();
		try {
			Iterator<String> keys = jsonObj.keys();

			while (keys.hasNext()) {
				String key = keys.next();

				if (!jsonObj.isNull(key)) {

					if (key.equalsIgnoreCase("id")) {
						prices.setId(jsonObj.getLong(key));
					} else if (key.equalsIgnoreCase("businessId")) {
						prices.setBusinessId(jsonObj.getLong(key));
					} else if (key.equalsIgnoreCase("applicationId")) {
						prices.setApplicationId(jsonObj.getLong(key));
					} else if (key.equalsIgnoreCase("createdOn")) {
						prices.setCreatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("updatedOn")) {
						prices.setUpdatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("description")) {
						prices.setDescription(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("value")) {
						// "value" is read as a double and "unitCount" as an int; for example, 2.5
						// and 3 give 2.5 and 3. The *Formatted keys are kept as the strings the
						// server sent.
						prices.setValue(jsonObj.getDouble(key));
					} else if (key.equalsIgnoreCase("unitCount")) {
						prices.setUnitCount(jsonObj.getInt(key));
					} else if (key.equalsIgnoreCase("valueFormatted")) {
						prices.setValueFormatted(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("unitFormatted")) {
						prices.setUnitFormatted(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("unitValueFormatted")) {
						prices.setUnitValueFormatted(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("currency")) {
						// getJSONObject throws if currency is not an object, which ends this loop
						// through the catch below. Errors inside the nested object are caught by
						// CurrencyParser itself.
						prices.setCurrency(mCurrencyParser.parse(null,
								jsonObj.getJSONObject(key)));
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return prices;
	}

}
