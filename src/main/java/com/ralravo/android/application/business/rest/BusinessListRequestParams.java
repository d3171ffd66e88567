/*
 * Parameters for a business search, which is sent as ids, a radius or a text query, in that order
 * of precedence; toString writes the base parameters first.
 */
package com.ralravo.android.application.business.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class BusinessListRequestParams extends RestApiParams {
	public int maxBusinesses;
	public int radius;
	public String text;
	public String[] ids;

	public BusinessListRequestParams() {
		super();
		// Only ids gets a non-null default. text stays null and the int fields stay 0, which the
		// provider treats as unset for radius.
		this.ids = new String[0];
	}

	@Override
	public String toString() {
		ObjectStringBuilder objStrBuilder = new ObjectStringBuilder();
		objStrBuilder.getUnderlyingStringBuilder().append(super.toString());
		objStrBuilder.appendProperty("maxBusinesses", maxBusinesses);
		objStrBuilder.appendProperty("radius", radius);
		objStrBuilder.appendProperty("text", text);
		objStrBuilder.appendProperty("ids", ids);
		return objStrBuilder.toString();
	}
}
