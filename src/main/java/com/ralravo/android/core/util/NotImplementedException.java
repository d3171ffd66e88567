/*
 * Unchecked exception with no message or cause.
 */
package com.ralravo.android.core.util;

/**
 * Thrown by a method that is not implemented.
 */
public class NotImplementedException extends RuntimeException
{
	public NotImplementedException()
	{
		super();
	}
}
