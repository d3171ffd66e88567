/*
 * Request parameters for an application search, carrying either a list of ids or a free-text
 * query; toString writes the base parameters first, then these two.
 */
package com.ralravo.android.application.business.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class ApplicationListRequestParams extends RestApiParams {
	public String text;
	public String[] ids;

	public ApplicationListRequestParams() {
		super();
		// Both default to empty values rather than null, so the provider can read ids.length
		// without a null check and takes the text branch whenever no ids are given.
		this.text = "";
		this.ids = new String[0];
	}

	@Override
	public String toString() {
		ObjectStringBuilder objStrBuilder = new ObjectStringBuilder();
		objStrBuilder.getUnderlyingStringBuilder().append(super.toString());
		objStrBuilder.appendProperty("text", text);
		objStrBuilder.appendProperty("ids", ids);
		return objStrBuilder.toString();
	}
}
