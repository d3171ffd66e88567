/*
 * Callback contract for an asynchronous REST call. It has a pre-execute hook, a success handler,
 * one handler for each failure type, and the activity those callbacks are tied to.
 */
package com.ralravo.android.services.business.rest;

import android.app.Activity;

import com.ralravo.android.core.net.RemoteMethodHttpErrorException;

public interface IRestApiAsyncCallHandler<TResult extends RestApiResult> {

	Activity getActivity();
	
	void handleOnPreExecute();
	
	void handleResult(TResult result);
	
	void handleException(RestApiInvocationException ex);
	
	void handleException(RestParserException ex);
	
	void handleException(RemoteMethodHttpErrorException ex);
}
