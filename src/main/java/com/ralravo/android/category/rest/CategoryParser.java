/*
 * Turns one category JSON object into a Category, copying "name" and "id" only when each key is
 * present; a missing key leaves that field unset.
 */
package com.ralravo.android.category.rest;

import com.ralravo.android.category.domainmodel.Category;
import com.ralravo.android.core.json.IJsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser implements IJsonObjectParser<Category>{

	@Override
	public Category parse(Object parent, JSONObject jsonObj) {
		Category category = new Category();

			try
			{
				if(jsonObj.has("name")){
					category.setName(jsonObj.getString("name")) ;
				}

				if(jsonObj.has("id")){
					category.setId(jsonObj.getLong("id")) ;
				}

			}
			catch (JSONException e)
			{
				// On a type error the exception is only printed, and the partly filled Category is
				// still returned.
				e.printStackTrace() ;
			}



		return category;
	}


}
