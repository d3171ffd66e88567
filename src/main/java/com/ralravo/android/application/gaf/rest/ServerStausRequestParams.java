package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

/***********************************************************************************************
 * 
 * A class representing the request parameters for ServerStatus
 * 
 ***********************************************************************************************/
public class ServerStausRequestParams extends RestApiParams {
}
