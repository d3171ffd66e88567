/*
 * Request values for the application configuration call: code, id and syncCount, all read by
 * AppConfigRequestProvider.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class AppConfigRequestParams extends RestApiParams{
public String code;
public String id;
public Long syncCount;
@Override
public String toString() {
	return "AppConfigRequestParams [code=" + code + ", id=" + id
			+ ", syncCount=" + syncCount + "]";
}

}
