/*
 * Maps REST response status codes to localized string resources and shows the matching message as
 * a long Toast. The static table is filled once when the class loads. getErrorMessage looks codes
 * up and falls back to the unknown-code entry. The two showErrorMessage overloads turn either a
 * raw code or an invocation exception into that lookup and a toast. Display failures are logged as
 * warnings and never reach the caller.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;

import java.util.Hashtable;

public class RestApiInvocationExceptionDisplayHelper
{
	@SuppressWarnings("unused")
	private static final String LOG_TAG = "BzExcDispHelp";

	/**
	 * Built at class initialization by the method below; keys are status codes and values are
	 * R.string ids. If two status constants had the same value, the later put would replace the
	 * earlier entry.
	 */
	private static Hashtable<Integer, Integer> ERROR_CODE_MESSAGE_RESOURCE_MAP = initializeErrorCodeMessageResourceMap();

	private static Hashtable<Integer, Integer> initializeErrorCodeMessageResourceMap()
	{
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
                map.put(RestApiResponseStatus.CODE_UNKNOWN_COUPON_PICTURE_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_PICTURE_ID);
		return map;
	}

	/**
	 * Gets the error message corresponding to the the provided error code.
	 * 
	 * @param errorCode
	 *            the error code.
	 * @return the error message corresponding to the error code.
	 */
	public static int getErrorMessage(int errorCode)
	{
		// Unknown codes fall back to the CODE_UNKNOWN entry, which the table always holds, so get
		// never returns null and unboxing to int cannot fail. For example, a code absent from the
		// table yields the RestApiErrorMessage_CODE_UNKNOWN string id.
		return ERROR_CODE_MESSAGE_RESOURCE_MAP.get(
				ERROR_CODE_MESSAGE_RESOURCE_MAP.containsKey(errorCode) ? errorCode
				: RestApiResponseStatus.CODE_UNKNOWN);
	}

	/**
	 * Displays a generic error message corresponding to the provided error code
	 * on Android's Toast notification UI.
	 * 
	 * @param activity
	 *            the activity which the UI messaging is bound too.
	 * @param errorCode
	 *            the error code.
	 */
	public static void showErrorMessage(Activity activity, int errorCode)
	{
		// Resource lookup and Toast creation both run inside one catch-all, so a failed display
		// never reaches the async callback that called this method.
		try
		{
			int resourceId = getErrorMessage(errorCode);
			String message = activity.getString(resourceId);
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
		catch (Throwable tr)
		{
			// The log call is guarded as well, so even a logging failure is swallowed and the
			// method always returns normally.
			try
			{
				LogManager.warn(LOG_TAG, "Could not display invocation error",
						tr);
			}
			catch (Throwable tr1)
			{
			}
		}
	}

	/**
	 * Displays a generic error message corresponding to the invocation
	 * exception on Android's Toast notification UI.
	 * 
	 * @param activity
	 *            the activity which the UI messaging is bound too.
	 * @param invocationException
	 *            the invocation exception.
	 */
	public static void showErrorMessage(Activity activity,
			RestApiInvocationException invocationException)
	{
		// A missing invocation status is treated as CODE_UNKNOWN, so an exception without a status
		// still shows the generic message; the exception itself must not be null.
		int errorCode = invocationException.getInvocationStatus() != null ? invocationException
				.getInvocationStatus().getCode() : RestApiResponseStatus.CODE_UNKNOWN;

		showErrorMessage(activity, errorCode);
	}
}
