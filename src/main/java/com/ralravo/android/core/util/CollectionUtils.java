package com.ralravo.android.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of enhanced utilities for collection objects.
 */
public final class CollectionUtils
{
	private CollectionUtils()
	{
	}

	/**
	 * Returns a list of objects constructed from the array of objects passed
	 * to the function.
	 * 
	 * @param objects
	 *            The array of objects that need to be added to the list.
	 * @return A list instance of <code>T</code>.
	 */
	public static <T> List<T> toList(T[] objects)
	{
		// Returns a new mutable ArrayList that is independent of the array. Null elements are
		// kept, and a null array throws NullPointerException.
		List<T> list = new ArrayList<T>();
		for (T object : objects)
		{
			list.add(object);
		}
		return list;
	}
}
