/*
 * Carries the id of a business location and an add-or-delete value for a location change request,
 * and toString prints both after the fields inherited from RestApiParams.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class ManageBusinessLocationsRequestParams extends RestApiParams{	
	
	public long businessLocationId;
	public String addOrDelete;

	@Override
	public String toString() {
		final ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("businessLocationId", businessLocationId);
		sb.appendProperty("addOrDelete", addOrDelete);		
		return sb.toString();
	}
	
}
