/*
 * Declares one string constant, the label for a selected product catalog.
 */
package com.ralravo.android.product.catalog;

public interface ProductCatalogConstants {
	public static final String SELECTED_PRODUCT_CATALOG = "Selected Product Catalog";
}
