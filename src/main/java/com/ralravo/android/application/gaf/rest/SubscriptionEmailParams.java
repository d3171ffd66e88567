/*
 * Carries the application id for a subscription e-mail request as a string.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

/***********************************************************************************************
 * 
 * A class representing the request parameters for subscriptionEmail
 * 
 ***********************************************************************************************/
public class SubscriptionEmailParams extends RestApiParams {
	/**
	 * Must hold a decimal long, because the request provider runs Long.parseLong on it.
	 */
	public String appId;
}
