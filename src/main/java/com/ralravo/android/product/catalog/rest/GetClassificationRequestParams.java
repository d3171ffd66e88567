/*
 * Carries the inputs for a product classification request and renders them, after the base
 * parameters, as a debug string.
 */
package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

/**
 * This class encapsulates parameters for requesting Product Classifications from remote server
 * 
 */
public class GetClassificationRequestParams extends RestApiParams {

	/**
	 * Sent to the server as searchCriteria.type by GetClassificationRequestProvider.
	 */
	public String type;

	public int businessId;
	
	@Override
	public String toString() {
		// Starts from super.toString() so the base fields come first, followed by type and
		// businessId.
		ObjectStringBuilder b = new ObjectStringBuilder();
		b.getUnderlyingStringBuilder().append(super.toString());
		b.appendProperty("type", type);
		b.appendProperty("businessId", businessId);
		
		return b.toString();
	}
}
