/*
 * Mutable single-value holder; the empty constructor leaves the value null until setValue is
 * called.
 */
package com.ralravo.android.core.util;

/**
 * Holds a value so a method can hand it back through a parameter (the tryParse* methods of NumberUtils).
 */
public class ValueWrapper<T>
{
	private T value;

	public ValueWrapper()
	{
	}

	public ValueWrapper(T value)
	{
		this.value = value;
	}

	public T getValue()
	{
		return value;
	}

	public void setValue(T value)
	{
		this.value = value;
	}
}
