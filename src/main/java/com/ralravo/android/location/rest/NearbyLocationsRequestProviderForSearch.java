/*
 * Builds a nearby-locations request for searching, with the same path and operation name as
 * NearbyLocationsRequestProvider. Its searchCriteria holds group ids with a center point, an
 * address with a fixed radius, both, or neither, depending on which params are filled.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyLocationsRequestProviderForSearch extends RestApiRequestProviderBase<NearbyLocationsRequestParams> {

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
		
		// The center point is sent only together with group ids; with no group ids, latitude and
		// longitude are left out even if they were set.
		if(restApiParams.groupIds != null && restApiParams.groupIds.length > 0){ //groupIds
			
			JSONArray groupIdsArray = new JSONArray();
			
			for(int i=0;i < restApiParams.groupIds.length;i++){
				groupIdsArray.put(restApiParams.groupIds[i]);
			}
			jsonPointObject.put("latitude", restApiParams.lattitude);
			jsonPointObject.put("longitude", restApiParams.longitude);
			jsonSearchCriteriaObject.put("center", jsonPointObject);
			jsonSearchCriteriaObject.put("groupIds",groupIdsArray);
			
		}

		
		// A non-empty address is sent with a fixed radius of 50, whatever the radius field holds;
		// with neither group ids nor an address, searchCriteria goes out as an empty object.
		if(restApiParams.address != null && restApiParams.address.length() > 0 ){ // Address
			jsonSearchCriteriaObject.put("address", restApiParams.address);
			jsonSearchCriteriaObject.put("radius", 50);
		}
		
		requestJSON.put("searchCriteria", jsonSearchCriteriaObject);
	}

}
