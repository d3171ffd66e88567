/*
 * Carries the push device token and handset type for a device-token request, and adds both to the
 * inherited fields' string form.
 */
package com.ralravo.android.fs.notification.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class DeviceTokenRequestParams extends RestApiParams {
	
	public String deviceToken;
	public String handsetType;

	@Override
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		// The parent's text goes in first, so inherited fields appear before these two properties.
		sb.getUnderlyingStringBuilder().append(super.toString());
		sb.appendProperty("deviceToken", this.deviceToken);
		sb.appendProperty("handsetType", this.handsetType);
		return sb.toString();
	}
}
