package com.ralravo.android.core.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A collection of formatting utilities.
 */
public final class FormatUtils
{
	/**
	 * A constant that represents the new line that is used to break strings
	 * across lines.
	 */
	public static final String NEW_LINE = "\r\n";

	private FormatUtils()
	{
	}

	/**
	 * Rounds the float value to the given fraction digits and returns it as
	 * text.
	 */
	public static String roundDecimal(float floatValue, final int minFraction, final int maxFraction, boolean groupingUsed)
	{
		// Uses the default locale, so the decimal and grouping separators vary, e.g. 1234.5f with
		// two fraction digits and grouping gives "1,234.50" in a US locale. Rounding is half-even:
		// 2.5f with maxFraction 0 gives "2".
		NumberFormat formatter = DecimalFormat.getInstance();
		formatter.setMaximumFractionDigits(maxFraction);
		formatter.setMinimumFractionDigits(minFraction);
		formatter.setGroupingUsed(groupingUsed);
		String newFloatValue = formatter.format(floatValue);
		return newFloatValue;
	}
}
