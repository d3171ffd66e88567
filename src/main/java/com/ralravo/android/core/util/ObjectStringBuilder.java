/*
 * Every public appendProperty overload hands off to one of three private writers. Strings and
 * primitives are written bare, other objects inside brackets, and lists as indexed entries. Each
 * writer returns this, so calls can be chained before toString is read.
 */
package com.ralravo.android.core.util;

import java.util.List;

/**
 * Builds a textual description of an object as a comma separated sequence of
 * "name: value" properties, backed by a {@link StringBuilder}. Null values are
 * written as "NULL".
 */
public class ObjectStringBuilder
{
	private StringBuilder sb;

	public ObjectStringBuilder()
	{
		sb = new StringBuilder();
	}

	@Override
	public String toString()
	{
		return sb.toString();
	}

	/**
	 * Returns the live buffer rather than a copy. Text appended through it also counts in the
	 * separator check the writers make.
	 */
	public StringBuilder getUnderlyingStringBuilder()
	{
		return sb;
	}

	public ObjectStringBuilder appendProperty(String propertyName, String parameter)
	{
		return appendValuePropertyString(propertyName, parameter);
	}

	public ObjectStringBuilder appendProperty(String propertyName, int parameter)
	{
		return appendValuePropertyString(propertyName, parameter);
	}

	public ObjectStringBuilder appendProperty(String propertyName, byte parameter)
	{
		return appendValuePropertyString(propertyName, parameter);
	}

	public ObjectStringBuilder appendProperty(String propertyName, char parameter)
	{
		return appendValuePropertyString(propertyName, parameter);
	}

	public ObjectStringBuilder appendProperty(String propertyName, double parameter)
	{
		return appendValuePropertyString(propertyName, parameter);
	}

	public ObjectStringBuilder appendProperty(String propertyName, float parameter)
	{
		return appendValuePropertyString(propertyName, parameter);
	}

	public ObjectStringBuilder appendProperty(String propertyName, long parameter)
	{
		return appendValuePropertyString(propertyName, parameter);
	}

	public ObjectStringBuilder appendProperty(String propertyName, Object parameter)
	{
		return appendObjectPropertyString(propertyName, parameter);
	}

	public <T> ObjectStringBuilder appendProperty(String propertyName, List<T> list)
	{
		return appendCollectionPropertyString(propertyName, list);
	}

	private <T> ObjectStringBuilder appendCollectionPropertyString(String propertyName, List<T> list)
	{
		// The test looks at the whole buffer, so only the first property written is not preceded
		// by ", ".
		if (sb.length() > 0)
			sb.append(", ");
		sb.append(propertyName).append(": ");
		// A null list and an empty list print the same "[NULL]".
		if (list == null || list.size() == 0)
		{
			sb.append("[NULL]");
			return this;
		}

		sb.append("[");
		int i = 0;
		for (T value : list)
		{
			// Entries carry no separator between them, so a list of "a" and "b" named items gives
			// "items: [0 of 2: [a]1 of 2: [b]]".
			sb.append(i).append(" of ").append(list.size()).append(": [").append(value).append("]");
			i++;
		}
		sb.append("]");

		return this;
	}

	/**
	 * Primitive overloads arrive here boxed, so a null is only possible for the String overload.
	 * For example, id 5 gives "id: 5".
	 */
	private ObjectStringBuilder appendValuePropertyString(String propertyName, Object parameter)
	{
		if (sb.length() > 0)
			sb.append(", ");
		sb.append(propertyName).append(": ");
		if (parameter == null)
			sb.append("NULL");
		else
			sb.append(parameter);

		return this;
	}

	/**
	 * A null owner gives "owner: [NULL]". Otherwise the value's string form goes inside the
	 * brackets.
	 */
	private ObjectStringBuilder appendObjectPropertyString(String propertyName, Object parameter)
	{
		if (sb.length() > 0)
			sb.append(", ");
		sb.append(propertyName).append(": ").append("[");

		if (parameter == null)
			sb.append("NULL");
		else
			sb.append(parameter);
		sb.append("]");

		return this;
	}
}
