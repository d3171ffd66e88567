/*
 * Turns a nearby-locations response into a NearbyLocationsResult, reading the status and the array
 * of business locations. Each location is parsed by a BusinessLocationDataParser, wrapped in a
 * list parser that receives the module given at construction as its parent. Before a new array is
 * parsed, the module's existing locations are removed and reset. After all keys are read, the
 * module is inserted or replaced through the database session.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.BusinessLocationData;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyLocationsResponseParser extends RestApiResponseParserBase<NearbyLocationsResult> {
	
	private BusinessLocationDataParser businessLocationDataParser;
	/**
	 * Applies businessLocationDataParser to each element of the searchResults array, using the
	 * name "businessLocation" given in the constructor.
	 */
	private JsonListObjectParser<BusinessLocationData> businessLocationListParser;
	private com.sybetix.android.database.model.Module module;
	
	public NearbyLocationsResponseParser(com.sybetix.android.database.model.Module module) {
		this.module = module;
		businessLocationDataParser = new BusinessLocationDataParser(module);
		businessLocationListParser = new JsonListObjectParser<BusinessLocationData>(businessLocationDataParser, "businessLocation");
	}

	@Override
	public String getOperationName() {
		return "nearbyLocations";
	}

	@Override
	protected void parseResponseJson(final NearbyLocationsResult result, final JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {
		
		final Iterator<String> iter = jsonObj.keys();
		while (iter.hasNext()) {
			final String key = iter.next();
			
			// Keys holding JSON null are skipped, so a null searchResults leaves the module's
			// locations as they were.
			if (jsonObj.isNull(key)) { continue; }
			
			if (key.equalsIgnoreCase("status")) {
				final JSONObject statusJSONObj = jsonObj.getJSONObject(key);
				result.setStatus(statusParser.parse(null, statusJSONObj));
			} else if (key.equalsIgnoreCase("searchResults")) {
				// Old locations are cleared before the new array is parsed; a null module skips
				// the clearing but is still passed as the parent below.
				if (this.module != null) {
					this.module.removeLocations();
					this.module.resetLocations();					
				}	
				final JSONArray businessLocationsArray = jsonObj.getJSONArray(key);
				// Parsed locations are appended to the result's list, which the result's
				// constructor creates empty.
				result.getBusinessLocations().addAll(businessLocationListParser.parse(this.module, businessLocationsArray));
			} 
		}
		
		// Runs after the loop whether or not the response contained searchResults.
		DatabaseContext.getInstance().getDaoSession().getModuleDao().insertOrReplace(this.module);
	}
	
}
