/*
 * Holds the status block of a REST response. The numeric code is compared against the constants
 * below, and the class also stores a description plus string fields for response code, title,
 * message and version. StatusParser fills the code and description from the server's error fields.
 * isError, however, decides only from the responseCode string, not from the numeric code. Every
 * string field except description starts empty rather than null.
 */
package com.ralravo.android.services.business.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;

public class RestApiResponseStatus {
	/**
	 * The display helpers map most of these codes to messages and use CODE_UNKNOWN as their
	 * fallback for any code without an entry.
	 */
	public static final int CODE_UNKNOWN = -1;
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_TIMEOUT_ERROR = 7;
	public static final int CODE_SSL_ERROR = 8;
	public static final int CODE_UNEXPECTED_SERVER_ERROR = 5;
	public static final int CODE_INVALID_REQUEST_DATA = 6;
	public static final int CODE_UNKNOWN_CONSUMER_ID = 10;
	public static final int CODE_UNKNOWN_RETAILER_ID = 20;
	public static final int CODE_UNKNOWN_RETAILER_NAME = 30;
	public static final int CODE_EXPIRED_COUPON = 40;
	public static final int CODE_COUPON_BEING_REDEEMED_OUTSIDE_STORE_LOCATION = 45;
	public static final int CODE_UNKNOWN_LIVE_COUPON_ID = 50;
	public static final int CODE_COUPON_ALREADY_REDEEMED_BY_CONSUMER = 55;
	public static final int CODE_UNKNOWN_CATEGORY_NAME = 60;
	public static final int CODE_UNKNOWN_CATEGORY_ID = 70;
	public static final int CODE_LOCATION_NOT_SUPPORTED = 106;
	public static final int CODE_CREATE_ACCOUNT_CONSUMER_ID_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_LOGIN = 107;
	public static final int CODE_CREATE_ACCOUNT_LOGIN_UNAVAILABLE = 110;
	public static final int CODE_CREATE_ACCOUNT_PASSWORD_REQUIRED = 111;
	public static final int CODE_CREATE_ACCOUNT_USERNAME_IS_NOT_EMAIL = 112;
	public static final int CODE_RECONCILE_ACCOUNT_PASSWORD_MISMATCH = 120;
	public static final int CODE_RECONCILE_ACCOUNT_LOGIN_ALREADY_ASSOCIATED_WITH_MOBILE_CONSUMER_ID = 121;
	public static final int CODE_RECONCILE_ACCOUNT_CONSUMER_ID_ALREADY_ASSOCIATED_WITH_LOGIN = 122;
	public static final int CODE_FORGOT_PASSWORD_UNKNOWN_LOGIN = 125;
	public static final int CODE_UNKNOWN_COUPON_PICTURE_ID = 130;

	/**
	 * Stays 0, the same value as CODE_SUCCESS, when the response carried no errorCode.
	 */
	private int code;
	private String description;
	/**
	 * Starts empty so that isError reports an error when the server sent no responseCode.
	 */
	private String responseCode = "";
	private String responseTitle = "";
	private String responseMessage = "";
	private String version = "";

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * An empty responseCode counts as an error; otherwise the string must parse as an integer and
	 * any non-zero value is an error. Examples: "0" gives false, "12" gives true and "" gives
	 * true. "OK" throws NumberFormatException, and a null set through setResponseCode throws
	 * NullPointerException.
	 */
	public boolean isError() {
		return (responseCode.equals("")) || (Integer.parseInt(responseCode) != 0);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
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
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.appendProperty("code", code);
		sb.appendProperty("description", description);
		sb.appendProperty("responseCode", responseCode);
		sb.appendProperty("responseTitle", responseTitle);
		sb.appendProperty("responseMessage", responseMessage);
		sb.appendProperty("version", version);
		return sb.toString();
	}

}
