/*
 * Inputs for a catalog search. CatalogRequestProvider reads these fields to choose which criteria
 * to send, and toString appends them after the base parameters.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;
import com.sybetix.android.database.model.CatalogOrder;

public class CatalogRequestParams extends RestApiParams {
	public String type;
	public String text;
	/**
	 * A nonzero id selects a single-item lookup and overrides classificationId, text, type and
	 * needAllCatalogs.
	 */
	public long id;
	public long classificationId;
	public CatalogOrder order;
	/**
	 * Paging is sent only when startId is above zero, and pageSize goes with it.
	 */
	public long startId;
	public int pageSize;
	public String moduleId;
	/**
	 * When false, the search adds classified=false; this matters only when neither id nor
	 * classificationId is set.
	 */
	public boolean needAllCatalogs;

	@Override
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("type", type);
		sb.appendProperty("text", text);
		sb.appendProperty("id", id);
		sb.appendProperty("classificationId", classificationId);
		sb.appendProperty("order", order);
		sb.appendProperty("startId", startId);
		sb.appendProperty("pageSize", pageSize);
		sb.appendProperty("moduleId", moduleId);
		sb.appendProperty("needAllCatalogs", needAllCatalogs);
		return sb.toString();
	}
}
