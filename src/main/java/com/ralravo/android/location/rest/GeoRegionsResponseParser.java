/*
 * Reads a geo regions response into a GeoRegionsResult. The status object becomes the result's
 * status. Each entry of the searchResults array is parsed and stored as a GeoData and then
 * appended to the result's region list. Regions are parsed with a null ref, so they are not linked
 * to any parent.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.model.GeoData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoRegionsResponseParser extends
		RestApiResponseParserBase<GeoRegionsResult> {

	/**
	 * One GeoData parser per instance, used through the list parser below.
	 */
	private GeoDataParser geoDataParser = new GeoDataParser();
	private JsonListObjectParser<GeoData> geoRegionListParser = new JsonListObjectParser<GeoData>(
			geoDataParser, "geoRegion");

	@Override
	public String getOperationName() {
		return "geoRegions";
	}

	@Override
	protected void parseResponseJson(GeoRegionsResult result, JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {

		Iterator it = jsonObj.keys();
		while (it.hasNext()) {
			String key = (String) it.next();
			// Null-valued and unknown keys are skipped, and the order of keys does not matter.
			if (!jsonObj.isNull(key)) {

				if (key.equalsIgnoreCase("status")) {
					result.setStatus(statusParser.parse(null,
							jsonObj.getJSONObject(key)));
				} else if (key.equalsIgnoreCase("searchResults")) {

					// The regions are appended, so parsing into a result that already holds
					// regions adds to them rather than replacing them.
					result.getGeoRegions().addAll(
							geoRegionListParser.parse(null,
									jsonObj.getJSONArray(key)));
				}
			}
		}
	}
}
