package com.ralravo.android.core.json;

import android.text.TextUtils;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.util.Base64;
import com.ralravo.android.core.util.NumberUtils;
import com.ralravo.android.core.util.ValueWrapper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utils for json conversion and transformation
 */
public final class JsonUtils {

    /** The Constant LOG_TAG. */
    public static final String LOG_TAG = "BeeJsonUtils";

    /**
     * Should not be instantiated
     */
    private JsonUtils() {
        /* PRIVATE CONSTRUCTOR */
    }

    /**
     * Takes a String of parseable data and converts it into a double
     * @param dataAsString The data we want parsed
     * @param defaultValue The value that will be returned should a parsing error occur
     * @return The double that was parsed out of the String data
     */
    public static double parseValueOfJsonStringToDouble(final String dataAsString, final double defaultValue) {
        final ValueWrapper<Double> valueWrapper = new ValueWrapper<Double>();
        NumberUtils.tryParseDouble(dataAsString, valueWrapper, defaultValue);

        // The wrapper's value is unboxed, so it must hold a non-null value after tryParseDouble
        // returns.
        return valueWrapper.getValue();
    }

    /**
     * Takes a String of parseable data and converts it into a float
     * @param dataAsString The data we want parsed
     * @param defaultValue The value that will be returned should a parsing error occur
     * @return The float that was parsed out of the String data
     */
    public static float parseValueOfJsonStringToFloat(final String dataAsString, final float defaultValue) {
        final ValueWrapper<Float> valueWrapper = new ValueWrapper<Float>();
        NumberUtils.tryParseFloat(dataAsString, valueWrapper, defaultValue);

        // The wrapper's value is unboxed, so it must hold a non-null value after tryParseFloat
        // returns.
        return valueWrapper.getValue();
    }

    /**
     * Takes a String of parseable data and converts it into a int
     * @param dataAsString The data we want parsed
     * @param defaultValue The value that will be returned should a parsing error occur
     * @return The int that was parsed out of the String data
     */
    public static int parseValueOfJsonStringToInt(final String dataAsString, final int defaultValue) {
        final ValueWrapper<Integer> valueWrapper = new ValueWrapper<Integer>();
        NumberUtils.tryParseInteger(dataAsString, valueWrapper, defaultValue);

        // The wrapper's value is unboxed, so it must hold a non-null value after tryParseInteger
        // returns.
        return valueWrapper.getValue();
    }

    /**
     * Takes a String of parseable data and converts it into a long
     * @param dataAsString The data we want parsed
     * @param defaultValue The value that will be returned should a parsing error occur
     * @return The long that was parsed out of the String data
     */
    public static long parseValueOfJsonStringToLong(final String dataAsString, final long defaultValue) {
        final ValueWrapper<Long> valueWrapper = new ValueWrapper<Long>();
        NumberUtils.tryParseLong(dataAsString, valueWrapper, defaultValue);

        // The wrapper's value is unboxed, so it must hold a non-null value after tryParseLong
        // returns.
        return valueWrapper.getValue();
    }

    /**
     * Takes a String of data and converts it into a byte array
     * @param dataAsString The data we want converted
     * @return The bytes of the String data, or null if it is null
     */
    public static byte[] parseValueOfJsonStringToBytes(final String dataAsString) {
        // The string is encoded with the platform default charset. Null passes through as null.
        return (dataAsString == null) ? null : dataAsString.getBytes();
    }

    /**
     * Get the boolean value of this node.
     * @param value The string value to parse into a boolean
     * @return The boolean value of this string
     */
    public static boolean parseValueOfJsonStringToBoolean(final String value) {
        // Only "true", ignoring case, gives true. Null and any other text give false.
        return Boolean.parseBoolean(value);
    }

    /**
     * Get the date value of a node where a format and locale are provided
     * @param dateAsString The string date value
     * @param format The format the string is represented in
     * @param locale The locale that describes date value
     * @param defaultDate The value that should be returned in the case of a failure to parse
     * @return The date value of the string or the defaultDate
     */
    public static Date parseValueOfJsonStringToDate(final String dateAsString, final String format,
            final Locale locale, final Date defaultDate) {
        Date date = defaultDate;
        // Null or empty input returns defaultDate without building a formatter, so format is not
        // used in that case.
        if (!TextUtils.isEmpty(dateAsString) && !"".equals(dateAsString)) {
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe,
            // and sharing one across threads could corrupt results.
            final SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
            try {
                // parse reads from the start of the string and ignores trailing text. On a
                // ParseException, date keeps defaultDate.
                date = dateFormat.parse(dateAsString);
            } catch (final ParseException e) {
            }
        }

        return date;
    }

    /**
     * The byte array representing the image from the node.
     * @param imageAsString The base64 encoded byte array
     * @return The byte[] version of the node's inner text
     */
    public static byte[] parseValueOfJsonStringToImage(final String imageAsString) {
        byte[] imageBytes = null;
        try {
            // Null or empty input gives null without decoding. A decode failure is logged and also
            // yields null.
            imageBytes = (TextUtils.isEmpty(imageAsString)) ? null : Base64.decode(imageAsString);
        } catch (final IOException e) {
            LogManager.error(LOG_TAG, "An error occurred parsing an XML node to an image", e);
        }
        return imageBytes;
    }
}
