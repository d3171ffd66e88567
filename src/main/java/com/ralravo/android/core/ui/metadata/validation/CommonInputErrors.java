/*
 * Integer error codes that input handlers add to an input context when a field's input fails
 * validation.
 */
package com.ralravo.android.core.ui.metadata.validation;

public class CommonInputErrors {
	public static final int EMPTY_INPUT_NOT_ALLOWED = 1;
	public static final int INVALID_DECIMAL = 2;
	public static final int INVALID_INTEGER = 3;
	public static final int GREATER_THAN_MAX = 4;
	public static final int LESS_THAN_MIN = 5;

}
