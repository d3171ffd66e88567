/*
 * Result of a location groups call: the base result plus the list of groups, which
 * LocationGroupResponseParser fills through getLocationGroups.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.LocationGroup;

import java.util.ArrayList;
import java.util.List;

public class LocationGroupResult extends RestApiResult {

	/**
	 * Starts empty, so the parser can append to it straight away, unless a caller replaces it with
	 * null.
	 */
	private List<LocationGroup> groups = new ArrayList<LocationGroup>();

	public List<LocationGroup> getLocationGroups() {

		return groups;
	}

	public void setLocationGroups(List<LocationGroup> groups) {
		this.groups = groups;
	}

	/**
	 * Prints the base result followed by the group list.
	 */
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("groups", groups);

		return sb.toString();
	}
}
