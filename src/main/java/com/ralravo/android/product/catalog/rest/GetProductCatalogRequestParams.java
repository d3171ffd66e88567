/*
 * Carries the classification id whose catalog items are requested; toString lists the base
 * parameters first, then classificationId.
 */
package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class GetProductCatalogRequestParams extends RestApiParams {

	/**
	 * Sent as searchCriteria.classificationId; it stays 0 when never set.
	 */
	public long classificationId;
	
	
	@Override
	public String toString() {
		ObjectStringBuilder b = new ObjectStringBuilder();
		b.getUnderlyingStringBuilder().append(super.toString());
		b.appendProperty("classificationId", classificationId);
		
		return b.toString();
	}
}
