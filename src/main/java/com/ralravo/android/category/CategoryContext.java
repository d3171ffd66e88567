/*
 * Holds one shared, in-memory category state for the app: the category list, a name-keyed lookup
 * map, the selected category and a list of selected names. setCategories is the only method that
 * ties them together; it sorts the list and rebuilds the map from it, while the other setters
 * store what they are given unchanged.
 */
package com.ralravo.android.category;

import com.ralravo.android.category.domainmodel.Category;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.util.NotImplementedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategoryContext implements IModel
{
	/**
	 * Eagerly created singleton returned by getInstance, so every caller reads and writes the same
	 * fields.
	 */
	private static final CategoryContext SESSION_CONTEXT = new CategoryContext();
	private Category selectedCategory ;
	private Map<String,Category> categoriesMap = new TreeMap<String,Category>() ;
	private ArrayList<String> setectedCategoryNames = new ArrayList<String>();
	private List<Category> categories = new ArrayList<Category>();

	public static CategoryContext getInstance(){

		return SESSION_CONTEXT ;
	}


	@Override
	public void reset()
	{

		throw new NotImplementedException() ;
	}


	/**
	 * Returns the live list held by this context, not a copy; it is sorted only if it came through
	 * setCategories.
	 */
	public List<Category> getCategories()
	{

		return categories ;
	}


	public void setCategories(List<Category> categories)
	{
		this.categories = categories ;
		// Sorts the caller's own list in place, because the field holds the same reference;
		// Category must be Comparable or this throws.
		Collections.sort(this.categories);
		// Empties the previous map, so any caller still holding the old reference from
		// getCategoriesMap sees it become empty.
		this.categoriesMap.clear();

		TreeMap<String,Category> tree = new TreeMap<String, Category>() ;

		for(Category category : categories){
			// Keys use String.valueOf, so a null name becomes the key "null"; on duplicate names
			// the later category replaces the earlier one.
			tree.put(String.valueOf(category.getName()), category) ;
		}

		this.categoriesMap =  Collections.synchronizedSortedMap(tree) ;
	}
	public Category getSelectedCategory()
	{

		return selectedCategory ;
	}


	public void setSelectedCategory(Category selectedCategory)
	{
		this.selectedCategory = selectedCategory ;
	}


	public Map<String, Category> getCategoriesMap()
	{
		return categoriesMap ;
	}


	public ArrayList<String> getSetectedCategoryNames()
	{

		return setectedCategoryNames ;
	}


	public void setSetectedCategoryNames(ArrayList<String> setectedCategoryNames)
	{

		this.setectedCategoryNames = setectedCategoryNames ;
	}

}
