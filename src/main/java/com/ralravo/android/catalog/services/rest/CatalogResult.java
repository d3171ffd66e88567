/*
 * REST result adding a list of catalogs to the base result; the list starts empty and is filled
 * through the returned reference, and toString prints the base text followed by the list.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Catalog;

import java.util.ArrayList;
import java.util.List;

public class CatalogResult extends RestApiResult {

	private List<Catalog> catalogs = new ArrayList<Catalog>();

	public List<Catalog> getCatalogs() {
		return catalogs;
	}

	@Override
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("catalogs", catalogs);
		return sb.toString();
	}
}
