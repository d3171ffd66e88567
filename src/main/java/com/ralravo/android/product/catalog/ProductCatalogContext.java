package com.ralravo.android.product.catalog;

import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.util.NotImplementedException;
import com.ralravo.android.product.catalog.domainmodel.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data that the session is holding or working with.
 * 
 */
public class ProductCatalogContext
 implements IModel {

	/**
	 * A static instance attribute which will hold the single instance of this
	 * global context class throughout the lifetime of the application.
	 */
	private static final ProductCatalogContext SESSION_CONTEXT = new ProductCatalogContext();
	
	/**
	 * This is a getter method for getting a reference to the single instance of
	 * this SessionContext in the design pattern 'singleton'
	 * 
	 * @return An reference to the single instance of Session Context.
	 */
	public static ProductCatalogContext getInstance() {
		// Created once when the class loads, so every caller shares the same instance and lists.
		return SESSION_CONTEXT;
	}

	/**
	 * Holds the available classification items to display for this business.
	 */
	private List<Product> productClassifications = new ArrayList<Product>();
	
	/**
	 * Holds the selected catalog items to display for this classification.
	 */
	private List<Product> productCatalogs = new ArrayList<Product>();
	
	/**
	 * Returns the productClassifications item.
	 * 
	 * @return The productClassifications item.
	 */
	public List<Product> getProductClassifications() {
		// Returns the live list, not a copy, so changes made through it are seen by every other
		// caller.
		return productClassifications;
	}

	/**
	 * Sets the productClassifications item to the specified value.
	 * 
	 * @param productClassifications The value to set.
	 */
	public void setProductClassifications(final List<Product> productClassifications) {
		// Stores the given reference as is; passing null makes the getter return null.
		this.productClassifications = productClassifications;
	}
	
	/**
	 * Returns the products item.
	 * 
	 * @return The products item.
	 */
	public List<Product> getProducts() {
		// Backed by the productCatalogs field, which setProducts replaces.
		return productCatalogs;
	}

	/**
	 * Sets the products item to the specified value.
	 * 
	 * @param products The value to set.
	 */
	public void setProducts(final List<Product> products) {
		this.productCatalogs = products;
	}	
	
	/**
	 * Resets this object to its default state
	 */
	public void reset() {
		throw new NotImplementedException();
	}
}
