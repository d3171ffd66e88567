/*
 * Static helpers for values exchanged with the REST service. They format and parse dates with one
 * fixed pattern and the US locale, decode a Base64 XML node into image bytes, and normalize empty
 * strings. Missing input is absorbed rather than thrown: a null date formats to null, an empty or
 * unreadable node gives null image bytes, and null becomes an empty string.
 */
package com.ralravo.android.services.business.rest;

import android.text.TextUtils;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.util.Base64;
import com.ralravo.android.core.xml.XmlUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Node;

public final class RestApiUtils {
	public static final String LOG_TAG = "BeeApiUtils";
	
	public static final String BZAPI_DATE_FORMAT_STRING = "EEE MMM dd HH:mm:ss z yyyy";
	/**
	 * A fixed US locale keeps day and month names matching the pattern whatever the device locale
	 * is.
	 */
	public static final Locale BZAPI_DATE_FORMAT_LOCALE = Locale.US;

	private RestApiUtils() {
		// never called, this is a utility class.
	}

	public static String convertDateToString(Date value) {
		String formattedValue = null;
		if (value != null) {
			// A new SimpleDateFormat is created on each call because that class is not
			// thread-safe.
			SimpleDateFormat dateFormat = new SimpleDateFormat(BZAPI_DATE_FORMAT_STRING, BZAPI_DATE_FORMAT_LOCALE);
			formattedValue = dateFormat.format(value);
		}
		return formattedValue;
	}

	public static Date parseValueOfNodeToDate(Node node, Date defaultValue) {
		return XmlUtils.parseValueOfNodeToDate(node, BZAPI_DATE_FORMAT_STRING, BZAPI_DATE_FORMAT_LOCALE, defaultValue);
	}

	public static byte[] parseValueOfNodeToImage(Node node) {
		byte[] imageBytes = null;
		try {
			String value = XmlUtils.parseValueOfNodeToString(node);
			if (!TextUtils.isEmpty(value)) {
				imageBytes = Base64.decode(value);
			}
		}
		catch (IOException e) {
			LogManager.error(LOG_TAG, "An error occurred parsing an XML node to an image", e);
		}
		return imageBytes;
	}

	public static String getValueOrEmpty(String value) {
		return TextUtils.isEmpty(value) ? "" : value;
	}
}
