/*
 * Holds the search criteria for a contact list request on top of the inherited request parameters.
 * toString starts with the parent's text and then appends each of these fields by name.
 */
package com.ralravo.android.contacts.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;
import com.sybetix.android.database.model.CatalogOrder;

public class ContactListRequestParams extends RestApiParams {

	public String id;
	public String moduleId;
	public String type;
	public String text;
	/**
	 * ContactListRequestProvider writes this as a direction and a list of columns split on commas.
	 */
	public CatalogOrder order;

	@Override
	public String toString() {
		ObjectStringBuilder strBuilder = new ObjectStringBuilder();
		strBuilder.getUnderlyingStringBuilder().append(super.toString());
		strBuilder.appendProperty("id", id);
		strBuilder.appendProperty("type", type);
		strBuilder.appendProperty("text", text);
		strBuilder.appendProperty("order", order);
		strBuilder.appendProperty("moduleId", moduleId);
		return strBuilder.toString();
	}

}
