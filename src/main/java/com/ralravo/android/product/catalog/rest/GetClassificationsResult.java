package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.product.catalog.domainmodel.Product;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.ArrayList;
import java.util.List;

public class GetClassificationsResult extends RestApiResult {
	/**
	 * Holds the products items for this classification
	 */
	private List<Product> productClassifications = new ArrayList<Product>();

	/**
	 * Returns the productClassifications item.
	 * 
	 * @return The productClassifications item.
	 */
	public List<Product> getProductClassifications() {
		// Starts as an empty list, so callers get an empty list rather than null when the response
		// had no searchResults. The parser's setter call replaces it.
		return productClassifications;
	}

	/**
	 * Sets the productClassifications item to the specified value.
	 * 
	 * @param productClassifications The value to set.
	 */
	public void setProductClassifications(final List<Product> productClassifications) {
		this.productClassifications = productClassifications;
	}

	@Override
	public String toString() {
		return "GetClassificationsResult [productClassifications=" + productClassifications + "]";
	}
}
