/*
 * REST result of the same shape as GetClassificationResult: a classification list, empty until
 * replaced, printed after the base result text.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Classification;

import java.util.ArrayList;
import java.util.List;

public class GetClassificationsResult extends RestApiResult {

	private List<Classification> classifications = new ArrayList<Classification>();

	public List<Classification> getClassifications() {
		return classifications;
	}

	/**
	 * Replaces the reference; the list passed in is stored as given, null included.
	 */
	public void setClassifications(List<Classification> classifications) {
		this.classifications = classifications;
	}

	@Override
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("classifications", classifications);
		return sb.toString();
	}
}
