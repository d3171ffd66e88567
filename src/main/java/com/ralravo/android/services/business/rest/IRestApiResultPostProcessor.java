package com.ralravo.android.services.business.rest;

/**
 * Provides post-processing on a BZapi method invocation result immediately following
 * invocation. Post processing should only take place if this method is able to return
 * a state where-by the result will return success (e.g. the post-processing can't
 * result in a failure)
 *
 */
public interface IRestApiResultPostProcessor<TParams extends RestApiParams, TResult extends RestApiResult> {

	/**
	 * Runs on the background thread before the isErrored check, so it may still change the
	 * result's status; a thrown exception propagates unchanged.
	 */
	void postProcessResult(TParams params, TResult result) throws RestApiInvocationException;
}
