/*
 * Holds one business unit from the business-unit search: a numeric id, the catalog entry it is
 * built on, and a type and sub-type taken from the catalog type records. BusinessUnitParser fills
 * it through the setters. It implements Serializable, so the Catalog and CatalogType objects it
 * holds must also be serializable for a unit to be written out.
 */
package com.ralravo.android.catalog.services.domainmodel;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogType;

import java.io.Serializable;

public class BusinessUnit implements Serializable {
	private static final long serialVersionUID = -3103669177995685611L;

	private long id;
	private Catalog catalogItem;
	private CatalogType type;
	private CatalogType subType;

	public long getId() {
		return id;
	}


	public void setId(long id) {
		this.id = id;
	}


	public Catalog getCatalogItem() {
		return catalogItem;
	}


	public void setCatalogItem(Catalog catalogItem) {
		this.catalogItem = catalogItem;
	}

	

	public CatalogType getType() {
		return type;
	}


	public void setType(CatalogType type) {
		this.type = type;
	}


	public CatalogType getSubType() {
		return subType;
	}


	public void setSubType(CatalogType subType) {
		this.subType = subType;
	}


	/**
	 * The scalar id is listed first and the nested catalog item last, so a long catalog dump does
	 * not hide the id.
	 */
	@Override
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.appendProperty("id", id);
		sb.appendProperty("type", type);
		sb.appendProperty("subType", subType);
		sb.appendProperty("catalogItem", catalogItem);
		return sb.toString();
	}
}
