/*
 * Clones an IActualCloneable through its public clone method, rethrowing
 * CloneNotSupportedException wrapped in an unchecked RuntimeException.
 */
package com.ralravo.android.core.util;

public class CloneUtils
{
	private CloneUtils()
	{
	}

	public static <T extends IActualCloneable> T cloneWithQuietException(T instance)
	{
		try
		{
			@SuppressWarnings("unchecked")
			T clone = (T) instance.clone();
			return clone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
