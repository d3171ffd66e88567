/*
 * Result of a business-unit search, adding a list of units to what the base result holds.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.ArrayList;
import java.util.List;

public class BusinessUnitResult extends RestApiResult {
	/**
	 * Starts empty so the response parser can add to it at once. The getter hands out this same
	 * list, and setBusinessUnits swaps in the caller's list.
	 */
	private List<BusinessUnit> businessUnits = new ArrayList<BusinessUnit>();

	public List<BusinessUnit> getBusinessUnits() {
		return businessUnits;
	}

	public void setBusinessUnits(List<BusinessUnit> businessunits) {
		this.businessUnits = businessunits;
	}

	@Override
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("businessUnits", businessUnits);
		return sb.toString();
	}
}
