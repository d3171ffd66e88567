package com.ralravo.android.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of the string utilities.
 */
public final class StringUtils
{

	/**
	 * A private constructor to prevent the string utilities from being
	 * instantiated.
	 */
	private StringUtils()
	{
		// No code required.
	}

	/**
	 * Splits a string into multiple tokens based on the token length passed.
	 * 
	 * @param stringToSplit
	 *            The string that needs to be splitted.
	 * @param tokenLength
	 *            The length of each token to be used for splitting the original
	 *            string.
	 * @return The collection of all the splitted strings.
	 */
	public static String[] split(String stringToSplit, int tokenLength)
	{
		List<String> tokenList = new ArrayList<String>();
		// A string no longer than tokenLength, including an empty one, comes back as a single
		// token. Otherwise tokenLength must be positive, since the loop ends only as startIndex
		// grows.
		if (stringToSplit.length() > tokenLength)
		{
			int startIndex = 0;
			int loopMax = stringToSplit.length();
			int tokenIndex = 1;
			while (startIndex < loopMax)
			{
				// The last token takes whatever is left: "abcdefg" with tokenLength 3 gives "abc",
				// "def", "g".
				int endIndex = startIndex + tokenLength;
				if (endIndex > loopMax)
				{
					endIndex = loopMax;
				}
				String subString = stringToSplit.substring(startIndex, endIndex);
				tokenList.add(subString);
				tokenIndex++;
				startIndex = startIndex + tokenLength;
			}
		}
		else
		{
			tokenList.add(stringToSplit);
		}
		String[] tokens = tokenList.toArray(new String[tokenList.size()]);
		return tokens;
	}
}
