/*
 * Collects the inputs for a nearby-locations search: a center point, limits, address parts and
 * group ids. toString lists each of them after the inherited fields.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class NearbyLocationsRequestParams extends RestApiParams {
	
	/**
	 * Spelled lattitude here; the request providers read this field and send its value under the
	 * key "latitude".
	 */
	public double lattitude;
	
	public double longitude; 
	
	public int maxNoOfLocations;
	
	public int radius;
	
	public String zipCode;
	
	public String street1;
	
	public String street2;
	
	public String city;
	
	public String state;
	
	public String address;
	
	/**
	 * Group ids to filter by; both request providers treat null and an empty array the same way
	 * and leave groupIds out of the request.
	 */
	public long[] groupIds;


	@Override
	public String toString() {
		final ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("lattitude", lattitude);
		sb.appendProperty("longitude", longitude);
		sb.appendProperty("maxNoOfLocations", maxNoOfLocations);
		sb.appendProperty("radius", radius);
		sb.appendProperty("zipCode", zipCode);
		sb.appendProperty("street1", street1);
		sb.appendProperty("street2", street2);
		sb.appendProperty("city", city);
		sb.appendProperty("state", state);
		sb.appendProperty("address", address);
		sb.appendProperty("groupIds", groupIds);
		return sb.toString();
	}
	
	
}
