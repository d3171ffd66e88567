package com.ralravo.android.core.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility to format dates in various formats.
 */
public class DateFormatUtils
{
	private static final DateFormatUtils dateUtils = new DateFormatUtils();
	private DateFormat utcFormatter;
	private DateFormat gmtFormatter;
	private DateFormat localFormatter;

	public DateFormatUtils()
	{
		// The UTC and GMT formatters start in UTC; the local formatter starts in the device
		// default zone. The quoted 'Z' is literal text, so the zone actually written comes from
		// the formatter, not the pattern.
		utcFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		gmtFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		gmtFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		localFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

	/**
	 * Returns the shared instance of {@link DateFormatUtils}.
	 * 
	 * @return The shared instance of {@link DateFormatUtils}; it is not
	 *         thread-safe.
	 */
	public static DateFormatUtils getInstance()
	{
		return dateUtils;
	}

	public String gmtToLocalConversion(String dateString, String timeZone) throws ParseException
	{
		// This changes the zone of the shared gmtFormatter for every later call, including
		// getCurrentTimestamp and getGMTTimestamp. With a null timeZone, both formatters keep
		// whatever zone they last had.
		if (timeZone != null)
		{
			gmtFormatter.setTimeZone(TimeZone.getTimeZone(timeZone));
			localFormatter.setTimeZone(TimeZone.getDefault());
		}
		Date gmtDate = gmtFormatter.parse(dateString);
		// Formatting through localFormatter drops the milliseconds. The parse that follows yields
		// the same instant in the local zone.
		String localDateString = localFormatter.format(gmtDate);
		Date localDate = localFormatter.parse(localDateString);
		return localDate.toLocaleString();
	}

	public String getCurrentTimestamp()
	{
		Date currentDate = new Date();
		String formattedDateString = gmtFormatter.format(currentDate);
		return formattedDateString;
	}

	public String getGMTTimestamp(Date date)
	{
		String GMTFormattedDateString = gmtFormatter.format(date);
		return GMTFormattedDateString;
	}

	public String getUTCTime(Date date)
	{
		utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return utcFormatter.format(date);
	}

	public String getUTCTime()
	{
		Date currentDate = new Date();
		utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String formattedDateString = utcFormatter.format(currentDate);
		return formattedDateString;
	}

	public Date getDateFromString(String dateFromDB)
	{
		Date date = null;
		try
		{
			date = gmtFormatter.parse(dateFromDB);
		}
		catch (ParseException p)
		{
			// Can't help parsing error
			p.printStackTrace();
			// A string that fails to parse yields the current time, never null.
			date = new Date();
		}
		return date;
	}

	public String getGMTTime()
	{
		Date now = new java.util.Date();
		// A new formatter is built on each call, with the default locale and pinned to UTC, so it
		// does not depend on the zones of the shared formatters.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		TimeZone tz = TimeZone.getTimeZone("UTC");
		sdf.setTimeZone(tz);
		return sdf.format(now);
	}
}
