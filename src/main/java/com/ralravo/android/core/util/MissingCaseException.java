package com.ralravo.android.core.util;

/**
 * Exception to be thrown when a required case does not exist.
 */
public class MissingCaseException extends RuntimeException
{

	/**
	 * Unchecked. NumberUtils throws it for number types its arithmetic does not handle.
	 */
	public MissingCaseException()
	{
		super();
	}

	public MissingCaseException(String detailMessage)
	{
		super(detailMessage);
	}

	public MissingCaseException(Throwable throwable)
	{
		super(throwable);
	}

	public MissingCaseException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

}
