/*
 * Holds no members, and its private constructor blocks instantiation.
 */
package com.ralravo.android.core.reflect;

public final class ReflectionUtils {
	private ReflectionUtils() {}
}
