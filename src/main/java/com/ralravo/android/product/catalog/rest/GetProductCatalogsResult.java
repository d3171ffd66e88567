package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.product.catalog.domainmodel.Product;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.ArrayList;
import java.util.List;

public class GetProductCatalogsResult extends RestApiResult {
	/**
	 * Holds the products items for this classification
	 */
	private List<Product> productCatalogs = new ArrayList<Product>();

	/**
	 * Returns the products item.
	 * 
	 * @return The products item.
	 */
	public List<Product> getProductCatalogs() {
		// Returns the live list, which the response parser adds into. It must not have been set to
		// null before parsing runs.
		return productCatalogs;
	}

	/**
	 * Sets the products item to the specified value.
	 * 
	 * @param products The value to set.
	 */
	public void setProductCatalogs(final List<Product> products) {
		this.productCatalogs = products;
	}
}
