/*
 * Runs a REST call on AsyncTask's background thread and routes the outcome to an
 * IRestApiAsyncCallHandler on the UI thread. doInBackground stores either the result or the one
 * checked exception that was thrown in fields, and onPostExecute reads them. Success goes to
 * handleResult. A failure goes to the matching handleException only while the handler's activity
 * exists and is not finishing.
 */
package com.ralravo.android.services.business.rest;

import android.os.AsyncTask;

import com.ralravo.android.core.net.RemoteMethodHttpErrorException;

public abstract class RestApiClientAsyncTaskBase<TParams extends RestApiParams, TResult extends RestApiResult> extends AsyncTask<Void, Void, Boolean> {

	private static final String LOG_TAG = "BeeApiAsyTask";
	
	private RestApiInvocationException invocationException;
	private RestParserException parserException;
	private RemoteMethodHttpErrorException httpException;
	private TResult result;

	private final TParams params;
	protected final RestApiClient client;
	protected final IRestApiAsyncCallHandler<TResult> asyncCallHandler;
	protected final IRestApiResultPostProcessor<TParams, TResult> postProcessor;
	
	public RestApiClientAsyncTaskBase(RestApiClient client, TParams params, IRestApiResultPostProcessor<TParams, TResult> postProcessor, IRestApiAsyncCallHandler<TResult> asyncCallHandler) {
		
		this.params = params;
		this.client = client;
		this.asyncCallHandler = asyncCallHandler;
		this.postProcessor = postProcessor;
	}
	
	@Override
    protected void onPreExecute() {
		
		if(asyncCallHandler != null) {
			asyncCallHandler.handleOnPreExecute();			
		}
        super.onPreExecute();
    }
	
	@Override
	protected Boolean doInBackground(Void... params) {

		boolean succeeded = false;
		try {
			// Only the three checked exceptions are captured here; an unchecked exception from
			// callBzapi is not caught in this method.
			result = callBzapi(this.params);
			succeeded = true;
		} catch(RestApiInvocationException ex) {
			invocationException = ex;
		} catch (RestParserException e) {
			parserException = e;
		} catch (RemoteMethodHttpErrorException e) {
			httpException = e;
		}
		
		return succeeded;
	}

	protected void onPostExecute(Boolean succeeded) {

		super.onPostExecute(succeeded);
		if(asyncCallHandler != null)
		{
			// Success is delivered even when the activity is null or finishing; only failures are
			// gated on the activity.
			if(succeeded) {
				
				asyncCallHandler.handleResult(result);
				
			} else if(invocationException != null) {
				// A handler whose getActivity returns null never receives a failure callback.
				if(asyncCallHandler!=null&&asyncCallHandler.getActivity()!=null&&!asyncCallHandler.getActivity().isFinishing())
				{
					asyncCallHandler.handleException(invocationException);
				}
			} else if(parserException != null) {
				if(asyncCallHandler!=null&&asyncCallHandler.getActivity()!=null&&!asyncCallHandler.getActivity().isFinishing())
				{
					asyncCallHandler.handleException(parserException);
				}
			} else if(httpException != null) {
				if(asyncCallHandler!=null&&asyncCallHandler.getActivity()!=null&&!asyncCallHandler.getActivity().isFinishing())
				{
					asyncCallHandler.handleException(httpException);
				}
			}
		}
	}
	
	/**
	 * Subclasses perform the actual call here; it runs on the background thread, so it must not
	 * touch the UI.
	 */
	protected abstract TResult callBzapi(TParams params) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException;
}
