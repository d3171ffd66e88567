package com.ralravo.android.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface designed to have classes responsible for generically returning all
 * required information to make a remote method call.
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
public interface IRequestProvider<TParams> {
	/**
	 * In the POST invoker this path is sent to the configured host and port.
	 */
	String getMethodName(TParams params);

	String getOperationName();

	/**
	 * Its text becomes the UTF-8 POST body, so null cannot be returned.
	 */
	JSONObject getRequestBody(TParams params) throws JSONException;
}
