/*
 * Category with a write-only id and a readable name.
 */
package com.ralravo.android.category.domainmodel;

/**
 * A category; categories sort by name.
 */
public class Category implements Comparable<Category>
{
	private long id;
	private String name;

	public void setId(long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public int compareTo(Category another)
	{
		// String.valueOf turns a null name into the word null, so nulls sort as that word instead
		// of throwing.
		return String.valueOf(name).compareTo(String.valueOf(another.name));
	}
}
