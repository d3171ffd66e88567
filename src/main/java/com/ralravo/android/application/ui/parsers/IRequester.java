package com.ralravo.android.application.ui.parsers;

import retrofit2.Response;

/**
 * Interface definition for sending a Request to the Web API.
 */
public interface IRequester<T> {

	/**
	 * 
	 * @param req
	 *            Parameter object can be type cast to any request and use it.
	 * @param token
	 *            Token sent with the request
	 * 
	 */
	public void sendRequest(BaseRequest req, String token);

	/**
	 * 
	 * @param response
	 *            WebAPI Response data will be passed here and Concrete Classes
	 *            can process it.
	 */
	public void updateResponse(Response<T> response);
}
