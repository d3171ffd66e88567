/*
 * Wraps the platform base64 decoder, turning its IllegalArgumentException into a checked
 * IOException so callers must handle bad input.
 */
package com.ralravo.android.core.util;

import java.io.IOException;

/**
 * Decodes base64 text; malformed input gives an IOException.
 */
public class Base64
{
	public static byte[] decode(String s) throws IOException
	{
		try
		{
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		}
		catch (IllegalArgumentException e)
		{
			throw new IOException(e);
		}
	}
}
