/*
 * Parameters for the classification list request: the provider reads type, id, searchValue and
 * order to build the search criteria, and toString appends all five fields after the base text.
 * businessId is printed by toString but is not read by GetClassificationsRequestProvider.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;
import com.sybetix.android.database.model.CatalogOrder;

public class GetClassificationsRequestParams extends RestApiParams {

	public String type;

	public long id;

	public int businessId;

	public String searchValue;

	/**
	 * The order's columns are held as one comma-separated string, which the provider splits into a
	 * JSON array.
	 */
	public CatalogOrder order;

	@Override
	public String toString() {
		ObjectStringBuilder result = new ObjectStringBuilder();

		result.getUnderlyingStringBuilder().append(super.toString());

		result.appendProperty("type", type);
		result.appendProperty("id", id);
		result.appendProperty("businessId", businessId);
		result.appendProperty("searchValue", searchValue);
		result.appendProperty("order", order);
		return result.toString();
	}
}
