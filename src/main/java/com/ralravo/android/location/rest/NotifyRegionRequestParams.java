/*
 * Holds the region id and event type for a region event notification, which the provider sends as
 * data.regionId and data.type; toString prints both after the inherited fields.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class NotifyRegionRequestParams extends RestApiParams{
	
	public long regionId;
	public String type;

	@Override
	public String toString() {
		final ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("regionId", regionId);
		sb.appendProperty("type", type);
		return sb.toString();
	}
	
}
