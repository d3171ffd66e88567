/*
 * Builds an Address from a JSON object and stores it. If a row with the JSON "id" is already
 * stored, that row is loaded and updated, so fields missing from the JSON keep their stored
 * values. Otherwise a new Address with that id is created. The result is written with
 * insertOrReplace and returned. The ref argument is never read, and BusinessLocationDataParser
 * passes null for it.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Address;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressParser implements IJsonObjectParser<Address> {

	@Override
	public Address parse(Object ref, JSONObject jsonObj) {

		Address adon = null;
		try {
			if (jsonObj.has("id")) {
				adon = DatabaseContext.getInstance().getDaoSession()
						.getAddressDao().load(Long.valueOf(jsonObj.getLong("id")));
			}
			// Reached when no row matched; the new object takes the response id, so the next parse
			// of the same id loads this row.
			if (adon == null) {
				adon = new Address();
				adon.setId(jsonObj.getLong("id"));
			}

			Iterator it = jsonObj.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				// Keys with JSON null values and keys not listed below are skipped, so they never
				// clear a stored field. Matching ignores case, so "ZIPCODE" sets the zip code.
				if (!jsonObj.isNull(key)) {

					if (key.equalsIgnoreCase("street1")) {

						adon.setStreet1(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("street2")) {

						adon.setStreet2(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("city")) {

						adon.setCity(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("state")) {

						adon.setState(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("country")) {

						adon.setCountry(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("zipCode")) {

						adon.setZipCode(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("geocodeLatitude")) {

						adon.setGeocodeLatitude(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("geocodeLongitude")) {

						adon.setGeocodeLongitude(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("createdOn")) {

						adon.setCreatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("updatedOn")) {

						adon.setUpdatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("formatLong")) {

						adon.setFormatLong(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("formatMedium")) {

						adon.setFormatMedium(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("region")) {

						adon.setRegion(jsonObj.getString(key));
					}
				}
			}

		} catch (JSONException e) {
			// A JSON error ends the key loop early; fields copied before it stay set and are still
			// saved below.
			e.printStackTrace();
		}

		// insertOrReplace covers both a freshly created address and one loaded from the database.
		DatabaseContext.getInstance().getDaoSession().getAddressDao()
				.insertOrReplace(adon);
		return adon;
	}
}
