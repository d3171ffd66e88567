package com.ralravo.android.location;

import android.content.Context;
import android.content.res.Resources;

/**
 * This class provides the error messages for location error codes returned
 * by the Google location services application
 */
public class LocationServiceErrorMessages {

	/**
	 * private default constructor since this is just a collection of utility methods
	 */
	private LocationServiceErrorMessages() {

	}

	/**
	 * returns the error message based on the provided error code
	 * 
	 * @param context the current context
	 * @param errorCode the result code provided by the location services
	 * @return a user-friendly string explaining the error condition
	 */
	public static String getErrorString(final Context context,
			final int errorCode) {
		Resources mResources = context.getResources();
		String errorString;
		// Codes 1 to 11 each map to their own string resource. Any other value, including 0 or a
		// negative code, yields the unknown-error string. The text comes from the context's
		// resources, so it follows the device locale.
		switch (errorCode) {
		case 1:
			errorString = mResources
					.getString(R.string.connection_error_missing);
			break;
		case 2:
			errorString = mResources
					.getString(R.string.connection_error_outdated);
			break;
		case 3:
			errorString = mResources
					.getString(R.string.connection_error_disabled);
			break;
		case 4:
			errorString = mResources
					.getString(R.string.connection_error_sign_in_required);
			break;
		case 5:
			errorString = mResources
					.getString(R.string.connection_error_invalid_account);
			break;
		case 6:
			errorString = mResources
					.getString(R.string.connection_error_needs_resolution);
			break;
		case 7:
			errorString = mResources
					.getString(R.string.connection_error_network);
			break;
		case 8:
			errorString = mResources
					.getString(R.string.connection_error_internal);
			break;
		case 9:
			errorString = mResources
					.getString(R.string.connection_error_invalid);
			break;
		case 10:
			errorString = mResources
					.getString(R.string.connection_error_misconfigured);
			break;
		case 11:
			errorString = mResources
					.getString(R.string.connection_error_license_check_failed);
			break;
		default:
			errorString = mResources
					.getString(R.string.connection_error_unknown);
			break;
		}
		return errorString;
	}

}
