/*
 * Gathers development-only switches and helpers: a compile-time mode flag, key names for a
 * development preferences file, and a flag, computed once when the class loads, that tells whether
 * the app runs on a listed test device or an emulator. That flag reads the device serial by
 * reflection on android.os.SystemProperties and compares it with a fixed list. When no serial is
 * available, it falls back to checking Build.PRODUCT. The memory helpers report native heap
 * allocation in whole megabytes.
 */
package com.ralravo.android.core.development;

import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.ralravo.android.core.logging.LogManager;

import java.lang.reflect.Method;

/**
 * 
 * Development Utilities
 * 
 * Provides a single place to store all processes that only need to be done during development and utilities to help with
 * development. Centralizes logic that is specific to development so it is easy to launch the application in test or
 * production mode.
 * 
 */
public final class DevelopmentUtils {

	public static final boolean DEVELOPMENT_MODE = true;

	public static final String DEVELOPMENT_PREFERENCES_FILE_NAME = "developmentconfig";
	public static final String USE_DEVELOPMENT_SETTINGS_SETTING_KEY = "usedevelopmentsettings";

	private static final String LOG_TAG = "DevUtils";

	private static final String[] DEVELOPMENT_DEVICES = { "0A3A86D71901D004", "0A3BAA5F0F017004" };

	/**
	 * Evaluated once during class initialisation, so the serial lookup and its debug log happen a
	 * single time; it must stay below DEVELOPMENT_DEVICES because static initialisers run in
	 * textual order.
	 */
	public static final boolean IS_DEVELOPMENT_DEVICE = DevelopmentUtils.isDevelopmentDevice();

	private DevelopmentUtils() {
		// Prevent instantiation
	}

	private static String getAdbSerialId() {
		try {
			// SystemProperties is not part of the public SDK, so it is reached by reflection; get
			// is static, so the receiver passed to invoke is ignored. Any failure, such as a
			// missing class or method, is logged and yields null.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			String serialId = (String) get.invoke(c, "ro.serialno");
			return serialId;
		} catch (Throwable e) {

			LogManager.error(LOG_TAG, "Error in getAdbSerialId", e);
		}
		return null;
	}

	private static boolean isDevelopmentDevice() {

		boolean isDevelopmentDevice = false;
		String serialId = DevelopmentUtils.getAdbSerialId();
		LogManager.debug(LOG_TAG, "SerialId: %1$s", serialId);
		// A null or empty serial skips the list comparison and goes to the emulator check.
		if (!TextUtils.isEmpty(serialId)) {
			if (DevelopmentUtils.DEVELOPMENT_DEVICES != null) {
				for (String developmentDeviceSerialId : DevelopmentUtils.DEVELOPMENT_DEVICES) {
					if (serialId.equals(developmentDeviceSerialId)) {
						isDevelopmentDevice = true;
						break;
					}
				}
			}
		} else {
			// if serial id is null, most likely we are in an emulator. check if the application
			// is running in the emulator. if so, treat it as if we're running on the test phone.
			if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT)) {
				isDevelopmentDevice = true;
			}
		}

		return isDevelopmentDevice;
	}

	public static int getMemoryUsageInMegabytes() {
		// Integer division truncates, so 1,572,864 bytes (1.5 MB) reports 1; only native heap
		// allocation is counted, not the Java heap.
		return (int) (Debug.getNativeHeapAllocatedSize() / (1024 * 1024));
	}

	public static String getMemoryUsageStringInMegabytes() {
		return String.format("Memory Used: %d MB", getMemoryUsageInMegabytes());
	}
}
