/*
 * Request values for the app initialization call, holding only the application code that the
 * provider puts in the body.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class AppInitializationRequestParams extends RestApiParams {
public String code;

@Override
public String toString() {
	return "AppInitializationRequestParams [code=" + code + "]";
}

}
