/*
 * Result of a geo regions call: the base result plus the list of regions, which
 * GeoRegionsResponseParser fills through getGeoRegions.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.GeoData;

import java.util.ArrayList;
import java.util.List;

public class GeoRegionsResult extends RestApiResult {

	/**
	 * Starts empty, so the parser can append to it without a null check, unless a caller sets it
	 * to null.
	 */
	private List<GeoData> geoRegions = new ArrayList<GeoData>();

	public List<GeoData> getGeoRegions() {

		return geoRegions;
	}

	public void setGeoRegions(List<GeoData> geoRegions) {
		this.geoRegions = geoRegions;
	}

	/**
	 * Prints the base result followed by the region list.
	 */
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("geoRegions", geoRegions);

		return sb.toString();
	}
}
