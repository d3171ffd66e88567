/*
 * Carries the inputs for a business-unit search. BusinessUnitRequestProvider copies these public
 * fields into the request's searchCriteria object, and toString puts the base parameters' text in
 * front.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;
import com.sybetix.android.database.model.CatalogOrder;

public class BusinessUnitRequestParams extends RestApiParams {
	public String type;
	public String subType;
	/**
	 * Always sent as a number under consumerAssociated, including when it is zero.
	 */
	public int consumerAssociated;
	/**
	 * When null, no order block is sent; its columns are held as one comma-separated string.
	 */
	public CatalogOrder order;

	@Override
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("type", type);
		sb.appendProperty("subType", subType);
		sb.appendProperty("consumerAssociated", consumerAssociated);
		sb.appendProperty("order", order);
		return sb.toString();
	}
}
