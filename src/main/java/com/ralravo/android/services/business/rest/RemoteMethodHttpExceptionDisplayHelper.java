/*
 * Maps numeric error codes from REST calls to Android string resource ids and shows the matching
 * message as a long Toast. The map is built once when the class loads. getErrorMessage resolves a
 * code to a resource id and falls back to the -1 entry for unknown codes.
 * showErrorMessage(Activity, int) turns that id into text and displays it, and never lets a
 * failure escape to the caller.
 */
package com.ralravo.android.services.business.rest;

import android.app.Activity;
import android.widget.Toast;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.R;

import java.util.Hashtable;

public class RemoteMethodHttpExceptionDisplayHelper {

	private static final String LOG_TAG = "BzExcDispHelp";
	
	/**
	 * Static and filled once at class load; nothing in this class changes it afterwards.
	 */
	private static Hashtable<Integer, Integer> ERROR_CODE_MESSAGE_RESOURCE_MAP = 
		initializeErrorCodeMessageResourceMap();
	
	private static Hashtable<Integer, Integer> initializeErrorCodeMessageResourceMap() {
		
		Hashtable<Integer, Integer> map = new Hashtable<Integer, Integer>();
		// The -1 entry is the fallback that every unknown code resolves to. Without it,
		// getErrorMessage would unbox a null Integer and throw a NullPointerException.
		map.put(-1, R.string.RestApiErrorMessage_CODE_UNKNOWN);
		
		// Error codes to Android string resources
		map.put(5, R.string.RestApiErrorMessage_CODE_UNEXPECTED_SERVER_ERROR);
		map.put(6, R.string.RestApiErrorMessage_CODE_INVALID_REQUEST_DATA);
		map.put(10, R.string.RestApiErrorMessage_CODE_UNKNOWN_CONSUMER_ID);
		map.put(20, R.string.RestApiErrorMessage_CODE_UNKNOWN_RETAILER_ID);
		map.put(30, R.string.RestApiErrorMessage_CODE_UNKNOWN_RETAILER_NAME);
		map.put(40, R.string.RestApiErrorMessage_CODE_EXPIRED_COUPON);
		map.put(45, R.string.RestApiErrorMessage_CODE_COUPON_BEING_REDEEMED_OUTSIDE_STORE_LOCATION);
		map.put(50, R.string.RestApiErrorMessage_CODE_UNKNOWN_LIVE_COUPON_ID);
		map.put(55, R.string.RestApiErrorMessage_CODE_COUPON_ALREADY_REDEEMED_BY_CONSUMER);
		map.put(60, R.string.RestApiErrorMessage_CODE_UNKNOWN_CATEGORY_NAME);
		map.put(70, R.string.RestApiErrorMessage_CODE_UNKNOWN_CATEGORY_ID);
		map.put(106, R.string.RestApiErrorMessage_CODE_LOCATION_NOT_SUPPORTED);
		map.put(107, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_CONSUMER_ID_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_LOGIN);
		map.put(110, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_LOGIN_UNAVAILABLE);
		map.put(111, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_PASSWORD_REQUIRED);
		map.put(112, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_USERNAME_IS_NOT_EMAIL);
		map.put(120, R.string.RestApiErrorMessage_CODE_RECONCILE_ACCOUNT_PASSWORD_MISMATCH);
		map.put(121, R.string.RestApiErrorMessage_CODE_RECONCILE_ACCOUNT_LOGIN_ALREADY_ASSOCIATED_WITH_MOBILE_CONSUMER_ID);
		map.put(122, R.string.RestApiErrorMessage_CODE_RECONCILE_ACCOUNT_CONSUMER_ID_ALREADY_ASSOCIATED_WITH_LOGIN);
		map.put(125, R.string.RestApiErrorMessage_CODE_FORGOT_PASSWORD_UNKNOWN_LOGIN);
		map.put(130, R.string.RestApiErrorMessage_CODE_UNKNOWN_PICTURE_ID);
		
		return map;
	}
	
	/**
	 * Returns the resource id stored for the code, or the id of the -1 entry when the code has no
	 * entry. For example, a code such as 999 yields the same id as -1, while a mapped code such as
	 * 6 yields its own entry.
	 */
	public static int getErrorMessage(int code) {
		
		// Lookup the exception code, or use the generic one
		int errorMessageCode = ERROR_CODE_MESSAGE_RESOURCE_MAP.containsKey(code) ?
				code:
					-1;
		
		// Now retrieve the resource id for the matching error message
		Integer messageResId = 
			ERROR_CODE_MESSAGE_RESOURCE_MAP.get(errorMessageCode);
		
		return messageResId;
	}
	
	public static void showErrorMessage(Activity activity, RemoteMethodHttpErrorException ex) {
	}
	
	/**
	 * Shows the message for errorCode as a long Toast on the given activity. The inner catch logs
	 * any failure, such as a null activity or a missing resource. The outer catch swallows
	 * anything the logging itself throws, so this method never throws.
	 */
	public static void showErrorMessage(Activity activity, int errorCode) {
		
		try {

			// Guard with exception catch-all, so as not to prevent
			// further display operations
			try {
				
				// Lookup the exception code, or use the generic one
				int errorMessageCode = getErrorMessage(errorCode);
				
				// Now retrieve the resource id for the matching error message
				String messageText = 
					activity.getString(errorMessageCode);
				
				// Now display the error using a Toast
				Toast.makeText(
					activity, 
					messageText, 
					Toast.LENGTH_LONG)
					.show();
				
			} catch(Throwable tr) {
				LogManager.warn(
					LOG_TAG,
					"Could not display invocation error",
					tr);
			}
			
		} catch(Throwable ex) {
			/* suppress */
		}
	}
}
