/*
 * Describes the geo regions call: a fixed endpoint path, the operation name it shares with
 * GeoRegionsResponseParser, and a searchCriteria body built from GeoRegionsRequestParams.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoRegionsRequestProvider extends
		RestApiRequestProviderBase<GeoRegionsRequestParams> {

	@Override
	public String getMethodName(GeoRegionsRequestParams params) {
		// The same path is returned whatever the params hold.
		return "/consumer/api/core/geo/regions";
	}

	@Override
	public String getOperationName() {
		return "geoRegions";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			GeoRegionsRequestParams params) throws JSONException {

		// For latitude 12.5, longitude 77.6, radius 500 and the default limit, the body gains
		// {"searchCriteria":{"center":{"latitude":12.5,"longitude":77.6},"radius":500,"maxResults":20}}.
		JSONObject searchCriteriaObj = new JSONObject();
		JSONObject centerObj = new JSONObject();
		centerObj.put("latitude", params.lattitude);
		centerObj.put("longitude", params.longitude);
		searchCriteriaObj.put("center", centerObj);
		searchCriteriaObj.put("radius", params.radius);
		searchCriteriaObj.put("maxResults", params.maxNoOfLocations);

		requestJSON.put("searchCriteria", searchCriteriaObj);
	}

}
