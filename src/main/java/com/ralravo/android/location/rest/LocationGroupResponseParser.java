/*
 * Reads a location groups response into a LocationGroupResult. The status object becomes the
 * result's status. Each entry of the data array is parsed and stored by LocationGroupParser and
 * then appended to the result's group list.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.model.LocationGroup;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationGroupResponseParser extends
		RestApiResponseParserBase<LocationGroupResult> {

	private JsonListObjectParser<LocationGroup> locationGroupListParser = new JsonListObjectParser<LocationGroup>(
			new LocationGroupParser(), "LocationGroup");

	@Override
	public String getOperationName() {
		return "nearbyLocations";
	}

	@Override
	protected void parseResponseJson(LocationGroupResult result,
			JSONObject jsonObj) throws RestApiInvocationException, JSONException {

		Iterator it = jsonObj.keys();
		while (it.hasNext()) {
			String key = (String) it.next();
			// Null-valued and unknown keys are skipped, and the order of keys does not matter.
			if (!jsonObj.isNull(key)) {

				if (key.equalsIgnoreCase("status")) {
					result.setStatus(statusParser.parse(null,
							jsonObj.getJSONObject(key)));
				} else if (key.equalsIgnoreCase("data")) {

					// Groups are appended, so a result parsed twice holds both sets.
					result.getLocationGroups()
							.addAll(locationGroupListParser.parse(null,
									jsonObj.getJSONArray(key)));
				}
			}
		}

	}

}
