/*
 * Builds the request that changes a consumer's business locations. The endpoint path is a fixed
 * prefix plus a method name chosen when the provider is constructed. The body gets a data object
 * that wraps the location id.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageBusinessLocationsRequestProvider extends RestApiRequestProviderBase<ManageBusinessLocationsRequestParams> {
	
	private final static String METHOD_PATH = "/consumer/api/core/consumer/preference/locations/";	
	private final static String SERVICE_REQUEST_NAME = "addOrDeleteBusinessLocation";
	/**
	 * Suffix appended to METHOD_PATH; it is set once by the constructor and used for every request
	 * this instance builds.
	 */
	private String methodName;
	
	public ManageBusinessLocationsRequestProvider(String methodName) {
		this.methodName = methodName;
	}
	@Override
	public String getMethodName(ManageBusinessLocationsRequestParams restApiParams) {
		// For example, a methodName of "add" gives
		// "/consumer/api/core/consumer/preference/locations/add"; the params argument does not
		// affect the path.
		return METHOD_PATH + this.methodName;
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			ManageBusinessLocationsRequestParams restApiParams) throws JSONException {

		JSONObject jsonDataObject = new JSONObject();
		JSONObject jsonLocationObject = new JSONObject(); 
		jsonLocationObject.put("id", restApiParams.businessLocationId);		
		jsonDataObject.put("location", jsonLocationObject);		
		// Resulting shape is {"data":{"location":{"id":<businessLocationId>}}}; only the id from
		// the params goes into the body.
		requestJSON.put("data", jsonDataObject);
	}

	@Override
	public String getOperationName() {
		return SERVICE_REQUEST_NAME;
	}

}
