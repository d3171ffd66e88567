/*
 * Inputs for a geo regions search. GeoRegionsRequestProvider writes the center, radius and result
 * limit into the request, and it does not read id or type.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class GeoRegionsRequestParams extends RestApiParams {

	public int id;
	public String type;
	public double lattitude;
	public double longitude;
	/**
	 * Unless changed, at most 20 results are requested.
	 */
	public int maxNoOfLocations = 20;
	public int radius;

	@Override
	public String toString() {
		return "GeoRegionsRequestParams [id=" + id + ", type=" + type
				+ ", lattitude=" + lattitude + ", longitude=" + longitude
				+ ", maxNoOfLocations=" + maxNoOfLocations + ", radius="
				+ radius + "]";
	}

}
