/*
 * Turns a failed REST call into a user-visible long toast. A fixed table from
 * RestApiResponseStatus codes to string resource ids is built once at class load. showErrorMessage
 * with the exception pulls the status code from it, using CODE_UNKNOWN when there is no status,
 * and hands it to the int overload. That overload looks up the text through getErrorMessage, which
 * maps any code missing from the table to CODE_UNKNOWN, and shows it; any failure there is only
 * logged.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;

import java.util.Hashtable;

public class RestApiInvocationExceptionDisplayHelper 
{
    private static final String LOG_TAG = "BzExcDispHelp";

    /**
     * Built once when the class loads and only read afterwards. If two RestApiResponseStatus
     * constants share a value, the later put overwrites the earlier message.
     */
    private static Hashtable<Integer, Integer> ERROR_CODE_MESSAGE_RESOURCE_MAP = initializeErrorCodeMessageResourceMap();
    private static Hashtable<Integer, Integer> initializeErrorCodeMessageResourceMap() 
    {
        Hashtable<Integer, Integer> errorMap = new Hashtable<Integer, Integer>();
        
        // This entry is what getErrorMessage falls back to; without it, unknown codes would unbox
        // a null and throw.
        errorMap.put(RestApiResponseStatus.CODE_UNKNOWN, R.string.RestApiErrorMessage_CODE_UNKNOWN);
        
        errorMap.put(RestApiResponseStatus.CODE_UNEXPECTED_SERVER_ERROR, R.string.RestApiErrorMessage_CODE_UNEXPECTED_SERVER_ERROR);
        errorMap.put(RestApiResponseStatus.CODE_INVALID_REQUEST_DATA, R.string.RestApiErrorMessage_CODE_INVALID_REQUEST_DATA);
        
        errorMap.put(RestApiResponseStatus.CODE_UNKNOWN_CONSUMER_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_CONSUMER_ID);
        errorMap.put(RestApiResponseStatus.CODE_UNKNOWN_RETAILER_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_RETAILER_ID);
        errorMap.put(RestApiResponseStatus.CODE_UNKNOWN_RETAILER_NAME, R.string.RestApiErrorMessage_CODE_UNKNOWN_RETAILER_NAME);
        errorMap.put(RestApiResponseStatus.CODE_EXPIRED_COUPON, R.string.RestApiErrorMessage_CODE_EXPIRED_COUPON);
        errorMap.put(RestApiResponseStatus.CODE_COUPON_BEING_REDEEMED_OUTSIDE_STORE_LOCATION, R.string.RestApiErrorMessage_CODE_COUPON_BEING_REDEEMED_OUTSIDE_STORE_LOCATION);
        errorMap.put(RestApiResponseStatus.CODE_UNKNOWN_LIVE_COUPON_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_LIVE_COUPON_ID);
        errorMap.put(RestApiResponseStatus.CODE_COUPON_ALREADY_REDEEMED_BY_CONSUMER, R.string.RestApiErrorMessage_CODE_COUPON_ALREADY_REDEEMED_BY_CONSUMER);
        errorMap.put(RestApiResponseStatus.CODE_UNKNOWN_CATEGORY_NAME, R.string.RestApiErrorMessage_CODE_UNKNOWN_CATEGORY_NAME);
        errorMap.put(RestApiResponseStatus.CODE_UNKNOWN_CATEGORY_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_CATEGORY_ID);
        
        errorMap.put(RestApiResponseStatus.CODE_LOCATION_NOT_SUPPORTED, R.string.RestApiErrorMessage_CODE_LOCATION_NOT_SUPPORTED);
        
        errorMap.put(RestApiResponseStatus.CODE_CREATE_ACCOUNT_CONSUMER_ID_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_LOGIN, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_CONSUMER_ID_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_LOGIN);
        errorMap.put(RestApiResponseStatus.CODE_CREATE_ACCOUNT_LOGIN_UNAVAILABLE, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_LOGIN_UNAVAILABLE);
        errorMap.put(RestApiResponseStatus.CODE_CREATE_ACCOUNT_PASSWORD_REQUIRED, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_PASSWORD_REQUIRED);
        errorMap.put(RestApiResponseStatus.CODE_CREATE_ACCOUNT_USERNAME_IS_NOT_EMAIL, R.string.RestApiErrorMessage_CODE_CREATE_ACCOUNT_USERNAME_IS_NOT_EMAIL);
        
        errorMap.put(RestApiResponseStatus.CODE_RECONCILE_ACCOUNT_PASSWORD_MISMATCH, R.string.RestApiErrorMessage_CODE_RECONCILE_ACCOUNT_PASSWORD_MISMATCH);
        errorMap.put(RestApiResponseStatus.CODE_RECONCILE_ACCOUNT_LOGIN_ALREADY_ASSOCIATED_WITH_MOBILE_CONSUMER_ID, R.string.RestApiErrorMessage_CODE_RECONCILE_ACCOUNT_LOGIN_ALREADY_ASSOCIATED_WITH_MOBILE_CONSUMER_ID);
        errorMap.put(RestApiResponseStatus.CODE_RECONCILE_ACCOUNT_CONSUMER_ID_ALREADY_ASSOCIATED_WITH_LOGIN, R.string.RestApiErrorMessage_CODE_RECONCILE_ACCOUNT_CONSUMER_ID_ALREADY_ASSOCIATED_WITH_LOGIN);

        errorMap.put(RestApiResponseStatus.CODE_FORGOT_PASSWORD_UNKNOWN_LOGIN, R.string.RestApiErrorMessage_CODE_FORGOT_PASSWORD_UNKNOWN_LOGIN);
        
        errorMap.put(RestApiResponseStatus.CODE_UNKNOWN_COUPON_PICTURE_ID, R.string.RestApiErrorMessage_CODE_UNKNOWN_PICTURE_ID);

        return errorMap;
    }
    
    /**
     * Returns a string resource id that is always present in the table. For example,
     * CODE_EXPIRED_COUPON yields the expired-coupon text, while a code absent from the table is
     * replaced by CODE_UNKNOWN and yields the generic text.
     */
    public static int getErrorMessage(int errorCode)
    {
        if (!ERROR_CODE_MESSAGE_RESOURCE_MAP.containsKey(errorCode))
            errorCode = RestApiResponseStatus.CODE_UNKNOWN;
        
        int resourceId = ERROR_CODE_MESSAGE_RESOURCE_MAP.get(errorCode);
        return resourceId;
    }
    
    /**
     * invocationException must not be null, since it is dereferenced here, outside any try block.
     * A missing invocation status leaves the code at CODE_UNKNOWN, so the user still sees the
     * generic message.
     */
    public static void showErrorMessage(Activity activity, RestApiInvocationException invocationException)
    {
        int errorCode = RestApiResponseStatus.CODE_UNKNOWN;
        if (invocationException.getInvocationStatus() != null)
        {
            errorCode = invocationException.getInvocationStatus().getCode();
        }
        
        showErrorMessage(activity, errorCode);
    }
    
    public static void showErrorMessage(Activity activity, int errorCode)
    {
        // Throwable is caught so that a display problem, such as a missing resource or a null
        // activity, never propagates into the caller's error handling. The inner try keeps a
        // failing logger from escaping too.
        try {
        	
        	int resourceId = getErrorMessage(errorCode);
            String message = activity.getString(resourceId);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();            
        	
        } catch (Throwable ex) {            
            try{
				LogManager.warn(LOG_TAG, "Could not display invocation error", ex);
            } catch(Throwable tt)
            {
                
            }
        }
    }
}
