package com.ralravo.android.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface designed to have classes responsible for generically returning all
 * required information to make a GET call.
 * 
 *
 * @param <TParams>
 *            The data type that encapsulates parameters to the request.
 *            TParams must cover all possible parameters required to generate
 *            request for every service endpoint. This can be anything, DTO,
 *            other structure or simple a primitive type. <b>Note that @ see
 *            {@link #getOperationName()} serves to identify which parameters
 *            within TParams is supported by the particular end point.</b>
 */
public interface IGETRequestProvider<TParams> extends IRequestProvider<TParams> {
	/**
	 * These repeat IRequestProvider's signatures exactly, so implementing either interface
	 * requires the same three methods.
	 */
	String getMethodName(TParams params);

	/**
	 * Also names the request in verbose log file names.
	 */
	String getOperationName();

	JSONObject getRequestBody(TParams params) throws JSONException;
}
