/*
 * Result of a nearby-locations call: the inherited status plus the list of business locations that
 * the response parser appends to.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.BusinessLocationData;

import java.util.ArrayList;
import java.util.List;

public class NearbyLocationsResult extends RestApiResult {
	
	private List<BusinessLocationData> businessLocations;
	
	/**
	 * Starts with an empty ArrayList so that the parser can call addAll on it without a null
	 * check.
	 */
	public NearbyLocationsResult() {
		businessLocations = new ArrayList<BusinessLocationData>();
	}

	public List<BusinessLocationData> getBusinessLocations() {
		return businessLocations;
	}

	/**
	 * Stores the given reference as is, so later changes to the passed list show up in this
	 * result.
	 */
	public void setBusinessLocations(List<BusinessLocationData> businessLocations) {
		this.businessLocations = businessLocations;
	}
	
	@Override
	public String toString() {
		final ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("businessLocations", businessLocations);					
		return sb.toString();
	}
	
	
}
