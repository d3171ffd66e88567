/*
 * Holds the values for one preference update; the Boolean flags are boxed so that null means
 * "leave out", which the request provider relies on.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

/***********************************************************************************************
 * 
 * A class representing the request parameters for UpdatePreferences
 * 
 ***********************************************************************************************/
public class UpdatePreferenceRequestParams extends RestApiParams {
	/**
	 * Optional; the provider omits this key when it is null.
	 */
	public String applicationId;
	public String appCode;
	public Boolean hasMarkedFavourite;
	public Boolean hasPushSubscribed;

	@Override
	public String toString() {
		return "UpdatePreferenceRequestParams [applicationId=" + applicationId + ", hasMarkedFavourite="
				+ hasMarkedFavourite + ", hasPushSubscribed=" + hasPushSubscribed + "]";
	}

}
