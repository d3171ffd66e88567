/*
 * Checked exception for a failed REST call. It can carry a RestApiResponseStatus, from the server
 * or built by the client, which can also be set after construction, and it folds that status into
 * its message.
 */
package com.ralravo.android.services.business.rest;

public class RestApiInvocationException extends Exception {

	private RestApiResponseStatus invocationStatus;
	
	public RestApiInvocationException() {
		super();
	}
	
	public RestApiInvocationException(String message) {
		super(message);
	}
	
	public RestApiInvocationException(Throwable throwable) {
		super(throwable);
	}
	
	public RestApiInvocationException(String message, Throwable throwable) {
		super(message, throwable);
	}
	
	public RestApiInvocationException(RestApiResponseStatus invocationStatus) {
		super();
		this.invocationStatus = invocationStatus;
	}
	
	public RestApiInvocationException(RestApiResponseStatus invocationStatus, String message) {
		super(message);
		this.invocationStatus = invocationStatus;
	}
	
	public RestApiInvocationException(RestApiResponseStatus invocationStatus, Throwable throwable) {
		super(throwable);
		this.invocationStatus = invocationStatus;
	}
	
	public RestApiInvocationException(RestApiResponseStatus invocationStatus, String message, Throwable throwable) {
		super(message, throwable);
		this.invocationStatus = invocationStatus;
	}
	
	/**
	 * Appends the status code and description, or a NULL marker, to the base message. For example,
	 * a timeout wrapped by RestApiClient reads "Failure invoking X- Invocation State: 7, Network
	 * Error". An instance built from a status alone starts with "null" because it has no base
	 * message.
	 */
	@Override
	public String getMessage() {
		
		StringBuilder sb = new StringBuilder();
		sb.append(super.getMessage());
		if(invocationStatus == null) {
			sb.append("- Invocation Status: NULL");			
		} else {
			sb.append(
				String.format("- Invocation State: %1$s, %2$s", 
					invocationStatus.getCode(),
					invocationStatus.getDescription()));
		}
		
		return sb.toString();
	}
	
	public RestApiResponseStatus getInvocationStatus() {
		return invocationStatus;
	}
	
	public void setInvocationStatus(RestApiResponseStatus invocationStatus){
		this.invocationStatus = invocationStatus;
	}
}
