package com.ralravo.android.core.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * A collection of the number utilities.
 */
public final class NumberUtils
{
	/**
	 * The String representation of the decimal point value.
	 */
	private static final String DECIMAL_POINT = ".";

	/**
	 * A private constructor to prevent the number utilities from being
	 * instantiated.
	 */
	private NumberUtils()
	{
		// No code required.
	}

	/**
	 * Tries to convert the passed string in the text to long. If the text is
	 * null or empty, the value of the wrapper is set to null. If the text passed
	 * is not null or empty, then an attempt is made to convert the string to a
	 * long using the {@link Long#parseLong(String)} method. If the conversion
	 * is successful the out param is set to the long value. No other action is
	 * done. If an exception occurs then the value of the wrapper set is null
	 * and false is returned.
	 * 
	 * @param text
	 *            The text that needs to be converted to long
	 * @param outLongWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseLong(String text, ValueWrapper<Long> outLongWrapper)
	{
		return tryParseLong(text, outLongWrapper, null);
	}

	/**
	 * Tries to convert the passed string in the text to long. If the text is
	 * null or empty then the default value is set to the long wrapper as value.
	 * If the text passed is not null or empty, then an attempt is made to
	 * convert the string to a long using the {@link Long#parseLong(String)}
	 * method. If the conversion is successful the out param is set to the long
	 * value. If there is an exception, then false is returned and the out param
	 * is set to the default value.
	 * 
	 * @param text
	 *            The text that needs to be converted to long
	 * @param outLongWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @param defaultValueIfEmpty
	 *            The default value to be used in case there is some error. The
	 *            value can be null too.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseLong(String text, ValueWrapper<Long> outLongWrapper,
			Long defaultValueIfEmpty)
	{
		// outLongWrapper must be non-null. Every path writes to it, so its previous value is never
		// kept.
		boolean conversionSuccessful = false;
		// TextUtils.isEmpty is true only for null or zero length. A blank " " goes on to the
		// parser and fails there. The empty case returns false even when a default is stored.
		if (TextUtils.isEmpty(text))
		{
			// Both branches store defaultValueIfEmpty, so the wrapper ends up holding the default,
			// or null when none was given.
			if (defaultValueIfEmpty != null)
			{
				outLongWrapper.setValue(defaultValueIfEmpty);
			}
			else
			{
				outLongWrapper.setValue(null);
			}
		}
		else
		{
			try
			{
				// Accepts an optional sign and decimal digits only. "1.0", " 5" and values beyond
				// Long.MAX_VALUE, such as "9223372036854775808", all fail and return false.
				long value = Long.parseLong(text);
				outLongWrapper.setValue(value);
				conversionSuccessful = true;
			}
			catch (NumberFormatException e)
			{
				if (defaultValueIfEmpty != null)
				{
					outLongWrapper.setValue(defaultValueIfEmpty);
				}
				else
				{
					outLongWrapper.setValue(null);
				}
			}
		}
		return conversionSuccessful;
	}

	/**
	 * Tries to convert the passed string in the text to float. If the text is
	 * null or empty, the value of the wrapper is set to null. If the text passed
	 * is not null or empty, then an attempt is made to convert the string to a
	 * float using the {@link Float#parseFloat(String)} method. If the
	 * conversion is successful the out param is set to the float value. No
	 * other action is done. If an exception occurs then the value of the
	 * wrapper set is null and false is returned.
	 * 
	 * @param text
	 *            The text that needs to be converted to float
	 * @param outFloatWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseFloat(String text, ValueWrapper<Float> outFloatWrapper)
	{
		return tryParseFloat(text, outFloatWrapper, null);
	}

	/**
	 * Tries to convert the passed string in the text to float. If the text is
	 * null or empty then the default value is set to the float wrapper as
	 * value. If the text passed is not null or empty, then an attempt is made
	 * to convert the string to a float using the
	 * {@link Float#parseFloat(String)} method. If the conversion is successful
	 * the out param is set to the float value. If there is an exception, then
	 * false is returned and the out param is set to the default value.
	 * 
	 * @param text
	 *            The text that needs to be converted to float
	 * @param outFloatWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @param defaultValueIfEmpty
	 *            The default value to be used in case there is some error. The
	 *            value can be null too.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseFloat(String text, ValueWrapper<Float> outFloatWrapper,
			Float defaultValueIfEmpty)
	{
		// outFloatWrapper must be non-null; every path overwrites it.
		boolean conversionSuccessful = false;
		if (TextUtils.isEmpty(text))
		{
			if (defaultValueIfEmpty != null)
			{
				outFloatWrapper.setValue(defaultValueIfEmpty);
			}
			else
			{
				outFloatWrapper.setValue(null);
			}
		}
		else
		{
			try
			{
				// Float.parseFloat trims surrounding whitespace and accepts "NaN", "Infinity",
				// exponents and an f or d suffix. Out-of-range text such as "1e40" becomes
				// Infinity and still counts as success.
				float value = Float.parseFloat(text);
				outFloatWrapper.setValue(value);
				conversionSuccessful = true;
			}
			catch (NumberFormatException e)
			{
				// Parse failures fall back to the same value as empty text: the default, or null.
				if (defaultValueIfEmpty != null)
				{
					outFloatWrapper.setValue(defaultValueIfEmpty);
				}
				else
				{
					outFloatWrapper.setValue(null);
				}
			}
		}
		return conversionSuccessful;
	}

	/**
	 * Tries to convert the passed string in the text to integer. If the text is
	 * null or empty, the value of the wrapper is set to null. If the text passed
	 * is not null or empty, then an attempt is made to convert the string to a
	 * integer using the {@link Integer#parseInt(String)} method. If the
	 * conversion is successful the out param is set to the integer value. No
	 * other action is done. If an exception occurs then the value of the
	 * wrapper set is null and false is returned.
	 * 
	 * @param text
	 *            The text that needs to be converted to integer
	 * @param outIntegerWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseInteger(String text, ValueWrapper<Integer> outIntegerWrapper)
	{
		return tryParseInteger(text, outIntegerWrapper, null);
	}

	/**
	 * Tries to convert the passed string in the text to integer. If the text is
	 * null or empty then the default value is set to the integer wrapper as
	 * value. If the text passed is not null or empty, then an attempt is made
	 * to convert the string to a integer using the
	 * {@link Integer#parseInt(String)} method. If the conversion is successful
	 * the out param is set to the integer value. If there is an exception, then
	 * false is returned and the out param is set to the default value.
	 * 
	 * @param text
	 *            The text that needs to be converted to integer
	 * @param outIntegerWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @param defaultValueIfEmpty
	 *            The default value to be used in case there is some error. The
	 *            value can be null too.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseInteger(String text, ValueWrapper<Integer> outIntegerWrapper,
			Integer defaultValueIfEmpty)
	{
		// outIntegerWrapper must be non-null; every path overwrites it.
		boolean conversionSuccessful = false;
		if (TextUtils.isEmpty(text))
		{
			if (defaultValueIfEmpty != null)
			{
				outIntegerWrapper.setValue(defaultValueIfEmpty);
			}
			else
			{
				outIntegerWrapper.setValue(null);
			}
		}
		else
		{
			try
			{
				// The range is that of int: "2147483647" parses, while "2147483648" fails and
				// returns false. Decimal text such as "3.0" also fails.
				int value = Integer.parseInt(text);
				outIntegerWrapper.setValue(value);
				conversionSuccessful = true;
			}
			catch (NumberFormatException e)
			{
				if (defaultValueIfEmpty != null)
				{
					outIntegerWrapper.setValue(defaultValueIfEmpty);
				}
				else
				{
					outIntegerWrapper.setValue(null);
				}
			}
		}
		return conversionSuccessful;
	}

	/**
	 * Tries to convert the passed string in the text to double. If the text is
	 * null or empty, the value of the wrapper is set to null. If the text passed
	 * is not null or empty, then an attempt is made to convert the string to a
	 * double using the {@link Double#parseDouble(String)} method. If the
	 * conversion is successful the out param is set to the double value. No
	 * other action is done. If an exception occurs then the value of the
	 * wrapper set is null and false is returned.
	 * 
	 * @param text
	 *            The text that needs to be converted to double
	 * @param outDoubleWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseDouble(String text, ValueWrapper<Double> outDoubleWrapper)
	{
		return tryParseDouble(text, outDoubleWrapper, null);
	}

	/**
	 * Tries to convert the passed string in the text to double. If the text is
	 * null or empty then the default value is set to the double wrapper as
	 * value. If the text passed is not null or empty, then an attempt is made
	 * to convert the string to a double using the
	 * {@link Double#parseDouble(String)} method. If the conversion is
	 * successful the out param is set to the double value. If there is an
	 * exception, then false is returned and the out param is set to the default
	 * value.
	 * 
	 * @param text
	 *            The text that needs to be converted to double
	 * @param outDoubleWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @param defaultValueIfEmpty
	 *            The default value to be used in case there is some error. The
	 *            value can be null too.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseDouble(String text, ValueWrapper<Double> outDoubleWrapper,
			Double defaultValueIfEmpty)
	{
		// outDoubleWrapper must be non-null; every path overwrites it.
		boolean conversionSuccessful = false;
		if (TextUtils.isEmpty(text))
		{
			if (defaultValueIfEmpty != null)
			{
				outDoubleWrapper.setValue(defaultValueIfEmpty);
			}
			else
			{
				outDoubleWrapper.setValue(null);
			}
		}
		else
		{
			try
			{
				// As with floats, whitespace is trimmed, "NaN" and "Infinity" are accepted, and
				// overflow gives Infinity with a true result, e.g. "1e400".
				double value = Double.parseDouble(text);
				outDoubleWrapper.setValue(value);
				conversionSuccessful = true;
			}
			catch (NumberFormatException e)
			{
				if (defaultValueIfEmpty != null)
				{
					outDoubleWrapper.setValue(defaultValueIfEmpty);
				}
				else
				{
					outDoubleWrapper.setValue(null);
				}
			}
		}
		return conversionSuccessful;
	}

	/**
	 * Tries to convert the passed string in the text to BigDecimal. If the text
	 * is null or empty, the value of the wrapper is set to null. If the
	 * text passed is not null or empty, then an attempt is made to convert the
	 * string to a BigDecimal using the {@link BigDecimal} constructor. If the
	 * conversion is successful the out param is set to the BigDecimal value. No
	 * other action is done. If an exception occurs then the value of the
	 * wrapper set is null and false is returned.
	 * 
	 * @param text
	 *            The text that needs to be converted to BigDecimal
	 * @param outBigDecimalWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseBigDecimal(String text,
			ValueWrapper<BigDecimal> outBigDecimalWrapper)
	{
		return tryParseBigDecimal(text, outBigDecimalWrapper, null);
	}

	/**
	 * Tries to convert the passed string in the text to BigDecimal. If the text
	 * is null or empty then the default value is set to the BigDecimal wrapper
	 * as value. If the text passed is not null or empty, then an attempt is
	 * made to convert the string to a BigDecimal using the
	 * {@link BigDecimal#BigDecimal(String)} constructor. If the conversion is
	 * successful the out param is set to the BigDecimal value. If there is an
	 * exception, then false is returned and the out param is set to the default
	 * value.
	 * 
	 * @param text
	 *            The text that needs to be converted to BigDecimal
	 * @param outBigDecimalWrapper
	 *            The wrapped object to hold the out value in case conversion is
	 *            successful.
	 * @param defaultValueIfEmpty
	 *            The default value to be used in case there is some error. The
	 *            value can be null too.
	 * @return True if conversion is successful, false otherwise.
	 */
	public static boolean tryParseBigDecimal(String text,
			ValueWrapper<BigDecimal> outBigDecimalWrapper, BigDecimal defaultValueIfEmpty)
	{
		// outBigDecimalWrapper must be non-null; every path overwrites it.
		boolean conversionSuccessful = false;
		if (TextUtils.isEmpty(text))
		{
			if (defaultValueIfEmpty != null)
			{
				outBigDecimalWrapper.setValue(defaultValueIfEmpty);
			}
			else
			{
				outBigDecimalWrapper.setValue(null);
			}
		}
		else
		{
			try
			{
				// The BigDecimal constructor keeps the exact digits and scale, so "1.50" keeps
				// scale 2 and "1E+3" is accepted. It rejects surrounding whitespace, "NaN" and
				// "Infinity".
				BigDecimal value = new BigDecimal(text);
				outBigDecimalWrapper.setValue(value);
				conversionSuccessful = true;
			}
			catch (NumberFormatException e)
			{
				if (defaultValueIfEmpty != null)
				{
					outBigDecimalWrapper.setValue(defaultValueIfEmpty);
				}
				else
				{
					outBigDecimalWrapper.setValue(null);
				}
			}
		}
		return conversionSuccessful;
	}

	/**
	 * Calculates the decimal digit count for the float value passed.
	 * 
	 * @param floatValue
	 *            The float value whose digit count needs to be populated.
	 * @return The digit count for the decimal part of the float value.
	 */
	public static int getDecimalDigitCount(Float floatValue)
	{
		// Counts the characters after the point in Float.toString. 1.25f gives 2, and 3f, written
		// "3.0", gives 1. Exponent forms count the exponent too: 1.0E10f, written "1.0E10", gives
		// 4. NaN has no point and gives 0. A null argument throws NullPointerException.
		int count = 0;
		String floatAsString = floatValue.toString();
		int decimalPointIndex = floatAsString.indexOf(DECIMAL_POINT);
		if (decimalPointIndex > -1)
		{
			String subString = floatAsString.substring(decimalPointIndex + 1);
			count = subString.length();
		}
		return count;
	}

	/**
	 * Adds the two numbers passed and returns the result.
	 * 
	 * @param number1
	 *            The first number that needs to be added.
	 * @param number2
	 *            The second number that needs to be added.
	 * @return The added number.
	 */
	public static Object add(Object number1, Object number2)
	{
		// Both numbers must be non-null and of the same class.
		if (number1 == null || number2 == null || !number1.getClass().equals(number2.getClass()))
		{
			throw new RuntimeException("Objects are not of the same type or 1 or both are null.");
		}

		Number numberResult = null;
		// The same-class check runs first, so Integer plus Long fails with RuntimeException rather
		// than MissingCaseException. Only Integer and Float pairs reach the arithmetic.
		if (number1 instanceof Integer)
		{
			// int addition wraps on overflow: Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
			// Autoboxing makes the result the same wrapper class as the inputs.
			numberResult = ((Integer) number1).intValue() + ((Integer) number2).intValue();
		}
		else if (number1 instanceof Float)
		{
			numberResult = ((Float) number1).floatValue() + ((Float) number2).floatValue();
		}
		else
		{
			throw new MissingCaseException("Case missing for type of number");
		}
		return numberResult;
	}

	/**
	 * Subtracts the two numbers passed and returns the result.
	 * 
	 * @param number1
	 *            The first number from which needs to be subtracted.
	 * @param number2
	 *            The second number that needs to be subtracted from the
	 *            number1.
	 * @return The subtracted number.
	 */
	public static Object subtract(Object number1, Object number2)
	{
		// Both numbers must be non-null and of the same class.
		if (number1 == null || number2 == null || !number1.getClass().equals(number2.getClass()))
		{
			throw new RuntimeException("Objects are not of the same type or 1 or both are null.");
		}

		Number numberResult = null;
		if (number1 instanceof Integer)
		{
			// Wraps like add: Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE.
			numberResult = ((Integer) number1).intValue() - ((Integer) number2).intValue();
		}
		else if (number1 instanceof Float)
		{
			numberResult = ((Float) number1).floatValue() - ((Float) number2).floatValue();
		}
		else
		{
			throw new MissingCaseException("Case missing for type of number");
		}
		return numberResult;
	}

	/**
	 * Ceils the number passed and returns the number as the ceiling.
	 * 
	 * @param number
	 *            The number whose ceiling needs to be calculated.
	 * @return The ceiled number.
	 */
	public static Object ceil(Object number)
	{
		if (number == null)
		{
			throw new RuntimeException("Number is null");
		}

		Number numberResult = null;
		if (number instanceof Integer)
		{
			// An int widened to double is exact, so the Integer case returns the value unchanged.
			numberResult = (int) Math.ceil(((Integer) number).intValue());
		}
		else if (number instanceof Float)
		{
			// Rounds toward positive infinity: -1.5f gives -1.0f, and 1.2f gives 2.0f.
			numberResult = (float) Math.ceil(((Float) number).floatValue());
		}
		else
		{
			throw new MissingCaseException("Case missing for type of number");
		}
		return numberResult;
	}

	/**
	 * Floor the number passed and returns the number as the floor.
	 * 
	 * @param number
	 *            The number whose floor needs to be calculated.
	 * @return The floored number.
	 */
	public static Object floor(Object number)
	{
		if (number == null)
		{
			throw new RuntimeException("Number is null");
		}

		Number numberResult = null;
		if (number instanceof Integer)
		{
			// An int widened to double is exact, so the Integer case returns the value unchanged.
			numberResult = (int) Math.floor(((Integer) number).intValue());
		}
		else if (number instanceof Float)
		{
			// Rounds toward negative infinity: -1.5f gives -2.0f, and 1.8f gives 1.0f.
			numberResult = (float) Math.floor(((Float) number).floatValue());
		}
		else
		{
			throw new MissingCaseException("Case missing for type of number");
		}
		return numberResult;
	}

	/**
	 * Rounds the number passed with the number of decimals and the rounding
	 * type integer.
	 * 
	 * @param numberToRound
	 *            The number which needs to be rounded.
	 * @param decimals
	 *            The number of decimal points to which the number needs to be
	 *            rounded.
	 * @param bigDecimalRoundingType
	 *            The rounding type of the BigDecimal in integer form. Refer
	 *            {@link java.math.RoundingMode}.
	 * @return The rounded number.
	 */
	public static double round(double numberToRound, final int decimals,
			final int bigDecimalRoundingType)
	{
		// new BigDecimal(double) takes the exact binary value, so rounding sees that value rather
		// than the decimal literal. 2.675 is stored just below 2.675 and rounds to 2.67 with
		// ROUND_HALF_UP at 2 decimals. NaN or infinite input throws NumberFormatException.
		BigDecimal bigDecimal = new BigDecimal(numberToRound);
		// bigDecimalRoundingType takes the BigDecimal.ROUND_* constants. An unknown value throws
		// IllegalArgumentException, and ROUND_UNNECESSARY throws ArithmeticException when digits
		// would be dropped.
		bigDecimal = bigDecimal.setScale(decimals, bigDecimalRoundingType);
		return bigDecimal.doubleValue();
	}

	/**
	 * Rounds the float passed with the number of decimals and the rounding type
	 * integer.
	 * 
	 * @param numberToRound
	 *            The number which needs to be rounded.
	 * @param decimals
	 *            The number of decimal points to which the number needs to be
	 *            rounded.
	 * @param bigDecimalRoundingType
	 *            The rounding type of the BigDecimal in integer form. Refer
	 *            {@link java.math.RoundingMode}.
	 * @return The rounded float number.
	 */
	public static float round(float numberToRound, final int decimals, final int bigDecimalRoundingType)
	{
		// The float is widened to double and its exact value is used: 0.1f becomes
		// 0.100000001490116119384765625. floatValue then narrows the rounded result back to float
		// precision.
		BigDecimal bigDecimal = new BigDecimal(numberToRound);
		bigDecimal = bigDecimal.setScale(decimals, bigDecimalRoundingType);
		return bigDecimal.floatValue();
	}
}
