/*
 * Unchecked wrapper that keeps the underlying cause, with or without an extra message.
 */
package com.ralravo.android.core.di;

/**
 * Unchecked. DIProvider throws it when it can't read an activity's settings or inject them.
 */
public class DIException extends RuntimeException {

	public DIException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DIException(Throwable throwable) {
		super(throwable);
	}
}
