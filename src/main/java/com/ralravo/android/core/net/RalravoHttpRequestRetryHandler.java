package com.ralravo.android.core.net;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * A specialized {@link HttpRequestRetryHandler} implementation for customizing
 * request attempts.
 * 
 *
 */
public class RalravoHttpRequestRetryHandler implements
		HttpRequestRetryHandler {

	/**
	 * Allows a retry as long as no more than five attempts have been made.
	 */
	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		// executionCount counts attempts already made, so a failing request runs at most six
		// times, whatever the exception.
		if (executionCount <= 5) {
			return true;
		}
		return false;
	}

}
