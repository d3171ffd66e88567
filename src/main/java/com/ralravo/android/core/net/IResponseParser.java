package com.ralravo.android.core.net;

import java.io.InputStream;

/**
 * Represents those classes that handle response parsing.
 * 
 *
 * @param <TResult>
 *            The data type that encapsulates the parsed response content. This
 *            can be anything, DTO, other structure or simple a primitive type.
 */
public interface IResponseParser<TResult> {
	String getOperationName();

	/**
	 * Receives the open entity stream, or null after a 200 response without content.
	 */
	TResult parseResponse(InputStream stream) throws Exception;
}
