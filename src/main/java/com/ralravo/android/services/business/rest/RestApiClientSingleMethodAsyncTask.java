/*
 * Async task bound to one named REST method. It keeps the request provider, response parser and
 * method name, and its background call hands them, together with the parameters and
 * post-processor, to RestApiClient.invokeWithExceptionHandling.
 */
package com.ralravo.android.services.business.rest;

import com.ralravo.android.core.net.IRequestProvider;
import com.ralravo.android.core.net.IResponseParser;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;

/**
 * Async task that invokes a single BZ API method through a RestApiClient.
 */
public class RestApiClientSingleMethodAsyncTask<TParams extends RestApiParams, TResult extends RestApiResult> extends RestApiClientAsyncTaskBase<TParams, TResult> {
	
	private static final String LOG_TAG = "BeeApiAsyTask";
	
	protected final IRequestProvider<TParams> provider;
	protected final IResponseParser<TResult> parser;
	protected final String methodName;
	
	public RestApiClientSingleMethodAsyncTask(RestApiClient client, String methodName, TParams params, IRequestProvider<TParams> provider, IResponseParser<TResult> parser, IRestApiResultPostProcessor<TParams, TResult> postProcessor, IRestApiAsyncCallHandler<TResult> asyncCallHandler) {
	
		super(client, params, postProcessor, asyncCallHandler);
		this.provider = provider;
		this.parser = parser;
		this.methodName = methodName;
	}

	
	@Override
	protected TResult callBzapi(TParams params)
			throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {
		
		// Runs on the background thread. Any failure arrives as one of the three declared
		// exceptions, which the base task stores for onPostExecute.
		return client.invokeWithExceptionHandling(methodName, params, provider, parser, postProcessor);
	}
}
