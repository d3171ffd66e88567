/*
 * Parameters for fetching classification items by id and type; toString appends both fields after
 * the base parameters' text.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class GetClassificationRequestParams extends RestApiParams {
	/**
	 * Only values above zero are sent by GetClassificationRequestProvider.
	 */
	public long id;
	public String type;

	@Override
	public String toString() {
		ObjectStringBuilder result = new ObjectStringBuilder();

		result.getUnderlyingStringBuilder().append(super.toString());

		result.appendProperty("id", id);
		result.appendProperty("type", type);

		return result.toString();
	}
}
