/*
 * Builds the nearby-locations request with a fixed path and operation name. Its searchCriteria
 * object holds the center point and, when any are given, the group ids; the other search fields of
 * the params are not read here.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyLocationsRequestProvider extends RestApiRequestProviderBase<NearbyLocationsRequestParams> {

	@Override
	public String getMethodName(NearbyLocationsRequestParams restApiParams) {
		return "/consumer/api/core/locations";
	}

	@Override
	public String getOperationName() {
		return "nearbyLocations";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			NearbyLocationsRequestParams restApiParams) throws JSONException {
		
		JSONObject jsonSearchCriteriaObject = new JSONObject();
		JSONObject jsonPointObject = new JSONObject();
		
		// The center is always sent, so params whose point was never set go out as latitude 0.0
		// and longitude 0.0, the Java defaults for double fields.
		jsonPointObject.put("latitude", restApiParams.lattitude);
		jsonPointObject.put("longitude", restApiParams.longitude);
		jsonSearchCriteriaObject.put("center", jsonPointObject);
		
		// A null or empty groupIds leaves the key out instead of sending an empty array; for
		// example, {3, 7} becomes "groupIds":[3,7].
		if(restApiParams.groupIds != null && restApiParams.groupIds.length > 0){ //groupIds
			
			JSONArray groupIdsArray = new JSONArray();
			
			for(int i=0;i < restApiParams.groupIds.length;i++){
				groupIdsArray.put(restApiParams.groupIds[i]);
			}
			
			jsonSearchCriteriaObject.put("groupIds",groupIdsArray);
			
		}
		
		requestJSON.put("searchCriteria", jsonSearchCriteriaObject);
	}

}
