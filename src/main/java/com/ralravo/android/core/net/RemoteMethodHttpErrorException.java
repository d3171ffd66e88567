/*
 * An exception that carries an HTTP status code with a title and message for display. The title
 * and message stay null until updateErrorStatus fills them from the code, or until the setters
 * assign them, so updateErrorStatus must run before the getters return the mapped text.
 */
package com.ralravo.android.core.net;

/**
 * Encapsulates HTTP error messages.
 * 
 * 
 */
public class RemoteMethodHttpErrorException extends Exception {
	/**
	 * These texts are public and not final, so a change made elsewhere affects every later call to
	 * updateErrorStatus.
	 */
	public static String NETWORK_ERROR_TITLE = "Network Connection Unavailable";
	public static String NETWORK_ERROR_MESSAGE = "Please try again later.";
	public static String SYNTAX_ERROR_TITLE = "Communication Error";
	public static String SYNTAX_ERROR_MESSAGE = "Please try again later.";
	public static String NOT_FOUND_TITLE = "Resource Not Found";
	public static String NOT_FOUND_MESSAGE = "Please try again later.";
	public static String METHOD_NOT_ALLOWED_TITLE = "Connection Error";
	public static String METHOD_NOT_ALLOWED_MESSAGE = "Please try again later.";
	public static String REQUEST_TIMEOUT_TITLE = "Request Timed Out";
	public static String REQUEST_TIMEOUT_MESSAGE = "Please try again";
	public static String INTERNAL_SERVER_ERROR_TITLE = "Server Error";
	public static String INTERNAL_SERVER_ERROR_MESSAGE = "Please try again later.";
	public static String GATEWAY_TIMEOUT_ERROR_TITLE = "Request Timed Out";
	public static String GATEWAY_TIMEOUT_ERROR_MESSAGE = "Please try again later.";

	/**
	 * Stays 0 unless set by the constructor taking only a code or the one taking a code and
	 * message, because the no-argument and Throwable constructors do not store it.
	 */
	private int responseCode;
	private String responseTitle;
	private String responseMessage;

	/**
	 * Create empty exception.
	 */
	public RemoteMethodHttpErrorException() {
	}

	public RemoteMethodHttpErrorException(int errorCode) {
		this.responseCode = errorCode;
	}

	/**
	 * Constructs the exception with detail message.
	 * 
	 * @param errorCode
	 *            Http error code.
	 * @param detailMessage
	 *            The detail message for this exception.
	 */
	public RemoteMethodHttpErrorException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.responseCode = errorCode;
	}

	public RemoteMethodHttpErrorException(int status, Throwable throwable) {
		super(throwable);
	}

	public RemoteMethodHttpErrorException(int status, String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

	public int getErrorCode() {
		return responseCode;
	}

	public String getResponseTitle() {
		return responseTitle;
	}

	public void setResponseTitle(String responseTitle) {
		this.responseTitle = responseTitle;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	/**
	 * Overwrites any title and message set earlier with a fixed pair chosen by responseCode; for
	 * example, 404 yields "Resource Not Found" and "Please try again later."
	 */
	public void updateErrorStatus() {
		switch (responseCode) {
		case 400:
			responseTitle = SYNTAX_ERROR_TITLE;
			responseMessage = SYNTAX_ERROR_MESSAGE;
			break;
		case 404:
			responseTitle = NOT_FOUND_TITLE;
			responseMessage = NOT_FOUND_MESSAGE;
			break;
		case 405:
			responseTitle = METHOD_NOT_ALLOWED_TITLE;
			responseMessage = METHOD_NOT_ALLOWED_MESSAGE;
			break;
		case 408:
			responseTitle = REQUEST_TIMEOUT_TITLE;
			responseMessage = REQUEST_TIMEOUT_MESSAGE;
			break;
		case 500:
			responseTitle = INTERNAL_SERVER_ERROR_TITLE;
			responseMessage = INTERNAL_SERVER_ERROR_MESSAGE;
			break;
		case 504:
			responseTitle = GATEWAY_TIMEOUT_ERROR_TITLE;
			responseMessage = GATEWAY_TIMEOUT_ERROR_MESSAGE;
			break;
		case 60:
			responseTitle = NETWORK_ERROR_TITLE;
			responseMessage = NETWORK_ERROR_MESSAGE;
			break;
		// Any unlisted code, such as 503 or 0, gets the generic title and the detail message,
		// which is null when no message was given.
		default:
			responseTitle = "Http Error";
			responseMessage = getMessage();
		}
	}

	@Override
	public String toString() {
		// Adds the code to the standard text, for example ending in ": Error code: 500".
		return super.toString() + ": Error code: " + responseCode;
	}
}
