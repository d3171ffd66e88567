/*
 * Request values naming the module to fetch and a sync count, with a toString that prints both.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class FetchModuleRequestParams extends RestApiParams
{
	public String moduleId;
	
	public Long syncCount;

	@Override
	public String toString() {
		return "FetchModuleRequestParams [moduleId=" + moduleId + ", syncCount=" + syncCount + "]";
	}

}
