package com.ralravo.android.core.net;

/**
 * Represents those classes that handle response parsing.
 * 
 *
 * @param <TResult>
 *            The data type that encapsulates the parsed response content. This
 *            can be anything, DTO, other structure or simple a primitive type.
 */
public interface IGETResponseParser<TResult> extends IResponseParser<TResult> {
	String getOperationName();

	/**
	 * Overloads the stream variant, so both are required; the GET invoker passes null after a
	 * failed request.
	 */
	TResult parseResponse(String reader) throws Exception;
}
