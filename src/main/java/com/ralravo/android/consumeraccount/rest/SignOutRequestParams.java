/*
 * Sign-out request parameters holding a list of ActivityData events. toString appends the base
 * class output first and then the events property.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;
import com.sybetix.android.database.model.ActivityData;

import java.util.List;

public class SignOutRequestParams  extends RestApiParams {
	
	public List<ActivityData> events;

	
	
		
	@Override
	public String toString() {
		ObjectStringBuilder builder = new ObjectStringBuilder();
		
		builder.getUnderlyingStringBuilder().append(super.toString());
		builder.appendProperty("events", events);
		
		return builder.toString();
		
	}
	
}
