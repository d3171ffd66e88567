/*
 * Eagerly created singleton; the private constructor makes getInstance the only access.
 */
package com.sybetix.android.document;

public class DocumentContext {

	private static final DocumentContext context = new DocumentContext();

	private DocumentContext() {
	}

	public static DocumentContext getInstance() {
		return context;
	}
}
