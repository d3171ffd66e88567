/*
 * Serializable holder of a product type's code, name and description, set through setters and
 * carried inside a Product.
 */
package com.ralravo.android.product.catalog.domainmodel;

import java.io.Serializable;

/**
 * The type of a product.
 */
public class ProductType implements Serializable {

	private String code;
	private String name;
	private String description;

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
