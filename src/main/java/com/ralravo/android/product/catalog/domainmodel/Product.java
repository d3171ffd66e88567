/*
 * Node of a product tree: leaf tells an item from a classification, and children holds the nodes
 * below it. The three lists start empty and have no setters, so callers fill them through the live
 * lists the getters return.
 */
package com.ralravo.android.product.catalog.domainmodel;

import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Price;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product classification or product item, with its child items, images and prices. It is
 * passed between screens as an intent extra.
 */
public class Product implements Serializable {

	private long id;
	private String code;
	private String createdOn;
	private String name;
	private String title;
	private String description;
	/**
	 * ProductType is Serializable too, so it travels with the product.
	 */
	private ProductType type;
	private boolean leaf;
	/**
	 * Stored apart from children; the shown code never links the two.
	 */
	private long parentId;
	private long descendantId;
	/**
	 * Serializing a Product writes this whole subtree, together with each node's contents and
	 * prices.
	 */
	private List<Product> children = new ArrayList<Product>();
	private List<ImageContent> contents = new ArrayList<ImageContent>();
	private List<Price> prices = new ArrayList<Price>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setType(ProductType type) {
		this.type = type;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setDescendantId(long descendantId) {
		this.descendantId = descendantId;
	}

	public List<Product> getChildren() {
		return children;
	}

	public List<ImageContent> getContents() {
		return contents;
	}

	public List<Price> getPrices() {
		return prices;
	}
}
