/*
 * Static helpers that read the text held by a DOM node's first child and convert it to a string,
 * number, bytes, boolean or date. Every converter goes through parseValueOfNodeToString, so
 * whitespace is trimmed and an empty or missing value becomes null before conversion; the numeric
 * and date variants take a caller-supplied default.
 */
package com.ralravo.android.core.xml;

import android.text.TextUtils;

import com.ralravo.android.core.util.NumberUtils;
import com.ralravo.android.core.util.ValueWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Node;

public final class XmlUtils {

	private XmlUtils() {

	}

	public static String getValueOfNode(Node node) {

		String response = null;

		// Only the first child's value is read, so text split across several child nodes returns
		// just the first piece; a childless node gives null, as does an element first child under
		// DOM rules.
		if (node.hasChildNodes()) {

			Node firstChild = node.getFirstChild();

			response = firstChild.getNodeValue();
		}

		return response;
	}

	public static String parseValueOfNodeToString(Node node) {

		String response = getValueOfNode(node);

		if (response != null) {

			response = response.trim();
		}

		// Whitespace-only text trims to an empty string and is folded into null, so callers see a
		// single "no value" case.
		if ("".equals(response)) {

			response = null;
		}

		return response;
	}

	public static double parseValueOfNodeToDouble(Node node, double defaultValue) {

		ValueWrapper<Double> response = new ValueWrapper<Double>();

		NumberUtils.tryParseDouble(parseValueOfNodeToString(node), response, defaultValue);

		return response.getValue();
	}

	public static float parseValueOfNodeToFloat(Node node, float defaultValue) {

		ValueWrapper<Float> response = new ValueWrapper<Float>();

		NumberUtils.tryParseFloat(parseValueOfNodeToString(node), response, defaultValue);

		return response.getValue();
	}

	public static int parseValueOfNodeToInt(Node node, int defaultValue) {

		ValueWrapper<Integer> response = new ValueWrapper<Integer>();

		NumberUtils.tryParseInteger(parseValueOfNodeToString(node), response, defaultValue);

		return response.getValue();
	}

	public static long parseValueOfNodeToLong(Node node, long defaultValue) {

		ValueWrapper<Long> response = new ValueWrapper<Long>();

		NumberUtils.tryParseLong(parseValueOfNodeToString(node), response, defaultValue);

		return response.getValue();
	}

	public static byte[] parseValueOfNodeToBytes(Node node) {

		byte[] response = null;

		String value = parseValueOfNodeToString(node);

		if (value != null) {

			// getBytes uses the platform default charset.
			response = value.getBytes();
		}

		return response;
	}

	public static boolean parseValueOfNodeToBoolean(Node node) {

		String value = parseValueOfNodeToString(node);

		// parseBoolean is true only for "true" in any case; null, "yes" or "1" all give false.
		return Boolean.parseBoolean(value);
	}

	public static Date parseValueOfNodeToDate(Node node, String format, Locale locale, Date defaultDate) {

		Date response = defaultDate;

		String value = parseValueOfNodeToString(node);

		if (!TextUtils.isEmpty(value) && !"".equals(value)) {

			// A new SimpleDateFormat is built per call with the given pattern and locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);

			try {

				// On ParseException the default date stays; DateFormat.parse reads from the start
				// and ignores text after a matching prefix.
				response = dateFormat.parse(value);

			} catch (ParseException e) {
			}
		}

		return response;
	}
}
