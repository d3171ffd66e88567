/*
 * Holds a product image's fields, which are filled through setters only; the class has no getters
 * or logic.
 */
package com.ralravo.android.product.catalog.domainmodel;

/**
 * An image of a product.
 */
public class Image {

	private long id;
	private String name;
	private String mimeType;
	private String description;

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
