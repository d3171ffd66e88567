/*
 * Static helpers that describe the current device. getDeviceInfo gathers the hardware id, SDK
 * level, a display name from manufacturer and model, and screen size, density bucket and averaged
 * dpi from the activity's default display. The two density switches share the same four buckets,
 * but differ in how they treat any other density.
 */
package com.ralravo.android.consumeraccount;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import com.ralravo.android.core.RalravoApplication;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.services.domainmodel.DeviceInfo;

public class ConsumerSessionUtils
{
	 private static final String LOG_TAG = "ConsumerSessionUtils" ;


	    // status bar heights for the supported screen densities
	    private static final  int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	    /**
	     * Heights are in pixels, since they are subtracted from heightPixels.
	     */
	    private static final  int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	    private static final  int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
	    private static final  int XHIGH_DPI_STATUS_BAR_HEIGHT = 57;
	    /**
	     * Reports a phone when the device declares the telephony feature, so a tablet without
	     * telephony returns false.
	     */
	    public static boolean isPhone(){
        	boolean isPhone = RalravoApplication.getInstance().getPackageManager().hasSystemFeature("android.hardware.telephony");
	        return isPhone ;
	    }

	    public static DeviceInfo getDeviceInfo(Activity activity){

	    	DeviceInfo info = new  DeviceInfo() ;
	    	// Reads the platform's ANDROID_ID setting as the hardware id.
	    	String hardwareId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	    	info.setHardwareId(hardwareId) ;
	    	info.setOsVersion(Build.VERSION.SDK_INT) ;
	    	info.setSubType(getDeviceName()) ;
	        //Get the current Display
	    	Display dis = activity.getWindowManager().getDefaultDisplay();
	    	info.setScreenWidth(dis.getWidth()) ;
	    	LogManager.debug(LOG_TAG,"Display: %1$s",dis) ;
	    	DisplayMetrics metrics = new DisplayMetrics();
	    	dis.getMetrics(metrics);
	    	info.setDeviceType(getDeviceScreenType(metrics)) ;
	    	// Averages the horizontal and vertical dpi, e.g. 320 and 318 give 319.
	    	info.setScreenResolution((metrics.xdpi + metrics.ydpi)/2) ;
	    	// Subtracts a fixed status bar height for the density, e.g. 1280 pixels at xhdpi gives
	    	// 1280 - 57 = 1223.
	    	info.setScreenHeight(metrics.heightPixels - getStatusBarHeight(metrics) ) ;
	    	LogManager.debug(LOG_TAG,"DisplayMetrics: %1$s",metrics) ;
	    	return info ;
	    }

	    public static String getDeviceName() {
	        String manufacturer = Build.MANUFACTURER;
	        String model = Build.MODEL;
	        // The prefix test is case-sensitive: maker "Maker" with model "Maker M1" gives "Maker
	        // M1", while maker "maker" with model "M1" gives "Maker M1".
	        if (model.startsWith(manufacturer)) {
	            return capitalize(model);
	        } else {
	            return capitalize(manufacturer) + " " + model;
	        }
	    }

	    private static String capitalize(String s) {
	        // Null or empty input gives "" rather than throwing.
	        if (s == null || s.length() == 0) {
	            return "";
	        }
	        char first = s.charAt(0);
	        if (Character.isUpperCase(first)) {
	            return s;
	        } else {
	            // Only the first character is raised; the rest keeps its case.
	            return Character.toUpperCase(first) + s.substring(1);
	        }
	    }

	    private static int getStatusBarHeight(DisplayMetrics displayMetrics) {
	        int statusBarHeight;
	        switch(displayMetrics.densityDpi) {
	            case DisplayMetrics.DENSITY_LOW:
	                statusBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;
	                break;
	            case DisplayMetrics.DENSITY_HIGH:
	                statusBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;
	                break;
	            case DisplayMetrics.DENSITY_MEDIUM:
	                statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
	                break;
	            case DisplayMetrics.DENSITY_XHIGH:
	                statusBarHeight = XHIGH_DPI_STATUS_BAR_HEIGHT;
	                break;
	            // Any density other than the four listed, higher or lower, uses the medium height
	            // of 25.
	            default:
	                statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
	        }
	        return statusBarHeight;
	    }

	    private static String getDeviceScreenType(DisplayMetrics displayMetrics) {
	    	String densityBucket;
	    	switch(displayMetrics.densityDpi) {
	    		case DisplayMetrics.DENSITY_LOW:
	    			densityBucket = "ldpi";
	    			break;
	    		case DisplayMetrics.DENSITY_MEDIUM:
	    			densityBucket = "mdpi";
	    			break;
	    		case DisplayMetrics.DENSITY_HIGH:
	    			densityBucket = "hdpi";
	    			break;
	    		case DisplayMetrics.DENSITY_XHIGH:
	    			densityBucket = "xhdpi";
	    			break;
	    		// Any unlisted density, including ones between the listed buckets, is reported as
	    		// "xxhdpi"; the result is upper-cased, e.g. "HDPI".
	    		default:
	    			densityBucket = "xxhdpi";
	    	}
	    	return densityBucket.toUpperCase();
	    }


}
