/*
 * Runs one remote REST method synchronously and turns every failure into one of three checked
 * exceptions. invokeWithExceptionHandling builds a RemoteMethodInvoker from the caller's request
 * provider and response parser, plus the server domain, port and protocol read from the
 * InitializationApi singleton. It invokes the method, applies the optional post-processor, and
 * turns an errored result into a RestApiInvocationException. Network-level failures become
 * exceptions carrying a RestApiResponseStatus, so callers have a title and message to show.
 */
package com.ralravo.android.services.business.rest;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.net.IRequestProvider;
import com.ralravo.android.core.net.IResponseParser;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.net.RemoteMethodInvoker;
import com.ralravo.android.services.business.api.InitializationApi;

import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.HttpHostConnectException;

/**
 * Provides the bulk of the functionality for handling the invocation of a BZ API method.
 */
public class RestApiClient {
	
	private static final String LOG_TAG = "BeeApiClient";

	protected <TParams extends RestApiParams, TResult extends RestApiResult> 
	TResult invokeWithExceptionHandling(String methodName, TParams params, IRequestProvider<TParams> provider, IResponseParser<TResult> parser, IRestApiResultPostProcessor<TParams, TResult> postProcessor) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {
	    try {
	    	LogManager.debug(LOG_TAG, "Calling %1$s- params: [%2$s]", methodName, params);
	        TResult result = 
	        	new RemoteMethodInvoker<TParams, TResult>(provider, parser, InitializationApi.getInstance().getServerUrlDomain(), InitializationApi.getInstance().getServerUrlPort(), InitializationApi.getInstance().getServerUrlProtocol()).invoke(params);
	        // The post-processor runs before the error check, so any state it changes on the
	        // result is what isErrored sees.
	        if(postProcessor != null) {
	        	postProcessor.postProcessResult(params, result);
	        }
	        // The thrown exception carries the result's status; it is caught by the first handler
	        // below, logged and rethrown unchanged.
	        if(result.isErrored()) {
	        	throw new RestApiInvocationException(result.getStatus());
	        }
	        LogManager.debug(LOG_TAG, "%1$s result- [%2$s]", methodName, result);
	        return result;
	    } catch(RestApiInvocationException ex) {
	       	LogManager.debug(
	       			LOG_TAG, 
	       			String.format("Failure invoking %1$s", methodName),
	       			ex);
	       	throw ex;
	    }catch (RestParserException ex) {
			// A parser failure without a status gets a generic code -1 status whose message is the
			// parser's own message. A status the parser already set is kept.
			if(ex.getInvocationStatus()==null){
				RestApiResponseStatus  invocationStatus = new RestApiResponseStatus();
				invocationStatus.setCode(-1);
				invocationStatus.setDescription("Unexpected Error");
				invocationStatus.setResponseTitle("Parser Error");
				invocationStatus.setResponseMessage(ex.getMessage());
				
				ex.setInvocationStatus(invocationStatus);
			}
	       	LogManager.debug(
	       			LOG_TAG, 
	       			String.format("Failure invoking %1$s", methodName),
	       			ex);
	       	throw ex;
	    } catch( RemoteMethodHttpErrorException ex){			 
			 ex.updateErrorStatus();	
		     LogManager.debug(
		       			LOG_TAG, 
		       			String.format("Failure invoking %1$s", methodName),
		       			ex);
		    throw ex;
	    	
	    } catch(HttpHostConnectException ex) {
			RemoteMethodHttpErrorException  error = new RemoteMethodHttpErrorException();

			error.setResponseTitle("Server Error");
			error.setResponseMessage("Please try again later.");

	       	LogManager.debug(
	       			LOG_TAG, 
	       			String.format("Failure invoking %1$s", methodName),
	       			ex);
	       	throw error;
	    } catch (SocketTimeoutException ste) {
	 		RestApiResponseStatus  invocationStatus = new RestApiResponseStatus();
			invocationStatus.setCode(7);
			invocationStatus.setResponseTitle("Network Error");
			invocationStatus.setResponseCode(String.valueOf(7));
			invocationStatus.setDescription("Network Error");
			invocationStatus.setResponseMessage("Network connection is unstable. Please try again later");
			
			RestApiInvocationException ex = new RestApiInvocationException(
					String.format("Failure invoking %1$s", methodName), ste);
			ex.setInvocationStatus(invocationStatus);

			LogManager.debug(
					LOG_TAG, 
					String.format("Failure invoking %1$s", methodName),
					ex);

			throw ex;
	    	
	    } catch (SSLException ste)  {
	 		RestApiResponseStatus  invocationStatus = new RestApiResponseStatus();
			invocationStatus.setCode(8);
			invocationStatus.setResponseTitle("Network Error");
			invocationStatus.setResponseCode(String.valueOf(8));
			invocationStatus.setDescription("Network Error");
			invocationStatus.setResponseMessage("Network connection is unstable. Please try again later");
			
			RestApiInvocationException ex = new RestApiInvocationException(
					String.format("Failure invoking %1$s", methodName), ste);
			ex.setInvocationStatus(invocationStatus);

			LogManager.debug(
					LOG_TAG,
					String.format("Failure invoking %1$s", methodName),
					ex);

			throw ex;
	    } catch (Throwable tr)  {
	    	
	       	// Create a generic unknown error
	    	RestApiResponseStatus  invocationStatus = new RestApiResponseStatus();
			invocationStatus.setCode(-1);
			invocationStatus.setDescription("Network Error");
			invocationStatus.setResponseCode(String.valueOf(-1));
			invocationStatus.setResponseTitle("Network Error");
			invocationStatus.setResponseMessage("Network connection is unstable. Please try again later");
	       	
			RestApiInvocationException ex = new RestApiInvocationException(
					String.format("Failure invoking %1$s", methodName), tr);
			ex.setInvocationStatus(invocationStatus);
			
			LogManager.debug(
					LOG_TAG, 
					String.format("Failure invoking %1$s", methodName),
					ex);
			
			throw ex;
	    }
	}
}
