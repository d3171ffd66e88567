/*
 * Maps REST status codes to Android string resource ids and shows the matching text as a long
 * toast on an Activity. A static table is built once when the class loads. getErrorMessage looks a
 * code up in that table and falls back to the CODE_UNKNOWN entry. Both showErrorMessage overloads
 * funnel into that lookup: one takes a raw code, the other takes the status carried by an
 * invocation exception. Failures while displaying are caught and logged as warnings, so callers
 * never see an exception from here.
 */
package com.ralravo.android.services.business.rest;

import android.app.Activity;
import android.widget.Toast;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.services.R;

import java.util.Hashtable;

public class RestApiInvocationExceptionDisplayHelper {
	
	/**
	 * The same tag string is used by RestParserExceptionDisplayHelper, so warnings from both
	 * helpers appear under one tag.
	 */
	private static final String LOG_TAG = "BzExcDispHelp";
	
	/**
	 * Keyed by status code, valued by string resource id. It is filled during class initialization
	 * and only read afterwards.
	 */
	@SuppressWarnings("serial")
	private static Hashtable<Integer, Integer> ERROR_CODE_MESSAGE_RESOURCE_MAP = initializeErrorCodeMessageResourceMap();
	
	/**
	 * CODE_SUCCESS (0), CODE_TIMEOUT_ERROR (7) and CODE_SSL_ERROR (8) get no entry, so
	 * getErrorMessage resolves them to the CODE_UNKNOWN message. Any new status constant needs a
	 * line here to get its own text.
	 */
	private static Hashtable<Integer, Integer> initializeErrorCodeMessageResourceMap(){
		Hashtable<Integer, Integer> map = new Hashtable<Integer, Integer>();
		map.put(RestApiResponseStatus.CODE_UNKNOWN, R.string.RestApiErrorMessage_CODE_UNKNOWN);
		map.put(RestApiResponseStatus.CODE_UNEXPECTED_SERVER_ERROR, R.string.RestApiErrorMessage_CODE_UNEXPECTED_SERVER_ERROR);
		map.put(RestApiResponseStatus.CODE_INVALID_REQUEST_DATA, R.string.RestApiErrorMessage_CODE_INVALID_REQUEST_DATA);
		map.put(RestApiResponseStatus.CODE_UNKNOWN_CONSUMER_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_CONSUMER_ID);
		map.put(RestApiResponseStatus.CODE_UNKNOWN_RETAILER_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_RETAILER_ID);
		map.put(RestApiResponseStatus.CODE_UNKNOWN_RETAILER_NAME, R.string.RestApiErrorMessage_CODE_UNKNOWN_RETAILER_NAME);
		map.put(RestApiResponseStatus.CODE_EXPIRED_COUPON, R.string.RestApiErrorMessage_CODE_EXPIRED_COUPON);
		map.put(RestApiResponseStatus.CODE_COUPON_BEING_REDEEMED_OUTSIDE_STORE_LOCATION, R.string.RestApiErrorMessage_CODE_COUPON_BEING_REDEEMED_OUTSIDE_STORE_LOCATION);
		map.put(RestApiResponseStatus.CODE_UNKNOWN_LIVE_COUPON_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_LIVE_COUPON_ID);
		map.put(RestApiResponseStatus.CODE_COUPON_ALREADY_REDEEMED_BY_CONSUMER, R.string.RestApiErrorMessage_CODE_COUPON_ALREADY_REDEEMED_BY_CONSUMER);
		map.put(RestApiResponseStatus.CODE_UNKNOWN_CATEGORY_NAME, R.string.RestApiErrorMessage_CODE_UNKNOWN_CATEGORY_NAME);
		map.put(RestApiResponseStatus.CODE_UNKNOWN_CATEGORY_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_CATEGORY_ID);
		map.put(RestApiResponseStatus.CODE_LOCATION_NOT_SUPPORTED, R.string.RestApiErrorMessage_CODE_LOCATION_NOT_SUPPORTED);
		map.put(RestApiResponseStatus.CODE_CREATE_ACCOUNT_CONSUMER_ID_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_LOGIN, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_CONSUMER_ID_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_LOGIN);
		map.put(RestApiResponseStatus.CODE_CREATE_ACCOUNT_LOGIN_UNAVAILABLE, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_LOGIN_UNAVAILABLE);
		map.put(RestApiResponseStatus.CODE_CREATE_ACCOUNT_PASSWORD_REQUIRED, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_PASSWORD_REQUIRED);
		map.put(RestApiResponseStatus.CODE_CREATE_ACCOUNT_USERNAME_IS_NOT_EMAIL, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_USERNAME_IS_NOT_EMAIL);
		map.put(RestApiResponseStatus.CODE_RECONCILE_ACCOUNT_PASSWORD_MISMATCH, R.string.RestApiErrorMessage_CODE_RECONCILE_ACCOUNT_PASSWORD_MISMATCH);
		map.put(RestApiResponseStatus.CODE_RECONCILE_ACCOUNT_LOGIN_ALREADY_ASSOCIATED_WITH_MOBILE_CONSUMER_ID, R.string.RestApiErrorMessage_CODE_RECONCILE_ACCOUNT_LOGIN_ALREADY_ASSOCIATED_WITH_MOBILE_CONSUMER_ID);
		map.put(RestApiResponseStatus.CODE_RECONCILE_ACCOUNT_CONSUMER_ID_ALREADY_ASSOCIATED_WITH_LOGIN, R.string.RestApiErrorMessage_CODE_RECONCILE_ACCOUNT_CONSUMER_ID_ALREADY_ASSOCIATED_WITH_LOGIN);
		map.put(RestApiResponseStatus.CODE_FORGOT_PASSWORD_UNKNOWN_LOGIN, R.string.RestApiErrorMessage_CODE_FORGOT_PASSWORD_UNKNOWN_LOGIN);
		map.put(RestApiResponseStatus.CODE_UNKNOWN_COUPON_PICTURE_ID,R.string.RestApiErrorMessage_CODE_UNKNOWN_PICTURE_ID);
		return map;
	}
	
	/**
	 * Returns a string resource id for the given BzApi response status code
	 * @param responseStatusCode Error code to get a message for
	 * @return String resource id corresponding to the error code
	 */
	public static int getErrorMessage(int responseStatusCode){
		// The containsKey check is safe because CODE_UNKNOWN is always present, so get never
		// returns null and intValue cannot throw. For example, code 999 is absent, is replaced by
		// -1, and yields the CODE_UNKNOWN resource id.
		return ERROR_CODE_MESSAGE_RESOURCE_MAP.get(
				ERROR_CODE_MESSAGE_RESOURCE_MAP.containsKey(responseStatusCode)
				? responseStatusCode : RestApiResponseStatus.CODE_UNKNOWN).intValue();
	}
	/**
	 * Resolves the message through the Activity's resources and shows it as a long toast. Any
	 * Throwable, such as a null context or a missing resource, is caught and logged instead of
	 * rethrown. The nested catch keeps a failing logger from propagating as well.
	 */
	public static void showErrorMessage(Activity context, int responseStatusCode){
		try{
			int msgId = getErrorMessage(responseStatusCode);
			String msg = context.getString(msgId);
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}catch(Throwable t){
			try{
				LogManager.warn(LOG_TAG, "Could not display invocation error", t);
			}catch(Throwable t2){
				//Don't FC because logging couldn't happen
			}
		}
	}
	/**
	 * A null invocation status shows the generic CODE_UNKNOWN message. The exception itself must
	 * be non-null, because it is dereferenced here, before the other overload's try block can
	 * catch anything.
	 */
	public static void showErrorMessage(Activity context, RestApiInvocationException e){
		showErrorMessage(context, e.getInvocationStatus() != null ? e.getInvocationStatus().getCode() : RestApiResponseStatus.CODE_UNKNOWN);
	}
}
