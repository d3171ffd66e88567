/*
 * REST result holding the category list; it starts empty and has no setter, so it is filled
 * through the returned list.
 */
package com.ralravo.android.category.rest;

import com.ralravo.android.category.domainmodel.Category;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.ArrayList;
import java.util.List;

public class CategoryResult extends RestApiResult
{
	private List<Category> categories = new ArrayList<Category>();

	public List<Category> getCategories()
	{
		return categories;
	}
}
