/*
 * Carries the inputs common to REST requests: the consumer location, which the request base reads
 * for the header's geo point, and a business id. toString renders both as named properties.
 */
package com.ralravo.android.services.business.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;

public class RestApiParams {
	public ConsumerLocationInfo consumerLocationInfo;
	public int businessId;

	@Override
	public String toString(){
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.appendProperty("consumerLocationInfo", consumerLocationInfo);
		sb.appendProperty("businessId", businessId);
		return sb.toString();
	}
}
