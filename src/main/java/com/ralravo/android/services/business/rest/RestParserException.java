/*
 * Checked exception for REST parsing failures, optionally carrying the response status involved.
 * The constructors mirror those of Exception, each with an added optional status. getMessage
 * appends either the status code and description or a marker saying no status was set.
 * RestParserExceptionDisplayHelper reads this status to choose the text it shows and falls back to
 * the generic message when the status is null.
 */
package com.ralravo.android.services.business.rest;

public class RestParserException extends Exception {
	private static final long serialVersionUID = -4220700836032407503L;
	
	private RestApiResponseStatus invocationStatus;
	
	public RestParserException() {
		super();
	}

	public RestParserException(String detailMessage) {
		super(detailMessage);
	}

	public RestParserException(Throwable throwable) {
		super(throwable);
	}

	public RestParserException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	public RestParserException(RestApiResponseStatus invocationStatus) {
		super();
		this.invocationStatus = invocationStatus;
	}

	public RestParserException(RestApiResponseStatus invocationStatus, String detailMessage) {
		super(detailMessage);
		this.invocationStatus = invocationStatus;
	}

	public RestParserException(RestApiResponseStatus invocationStatus, Throwable throwable) {
		super(throwable);
		this.invocationStatus = invocationStatus;
	}

	public RestParserException(RestApiResponseStatus invocationStatus, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.invocationStatus = invocationStatus;
	}
	
	@Override
	public String getMessage() {
		StringBuilder sb = new StringBuilder();
		// super.getMessage() can be null, and StringBuilder appends it as the text null. The
		// no-argument constructor therefore yields "null- Invocation Status: NULL". The
		// throwable-only constructors start with the cause's toString instead.
		sb.append(super.getMessage());
		if(invocationStatus == null){
			sb.append("- Invocation Status: NULL");
		}
		else{
			sb.append(String.format("- Invocation State: %1$s, %2$s", invocationStatus.getCode(), invocationStatus.getDescription()));
		}
		
		return sb.toString();
	}

	public RestApiResponseStatus getInvocationStatus() {
		return invocationStatus;
	}

	public void setInvocationStatus(RestApiResponseStatus invocationStatus) {
		this.invocationStatus = invocationStatus;
	}
	
	
	
}
