/*
 * Fills a CategoryResult from a response JSON object, reading the optional "status" object and the
 * optional "category" array, each element of which is parsed by CategoryParser.
 */
package com.ralravo.android.category.rest;

import com.ralravo.android.category.domainmodel.Category;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryResponseParser extends RestApiResponseParserBase<CategoryResult>
{

	private CategoryParser categoryParser = new CategoryParser();
	private JsonListObjectParser<Category> categoryListParser = new JsonListObjectParser<Category>(categoryParser, "category");

	@Override
	public String getOperationName()
	{
		return "categoriesResponse" ;
	}

	@Override
	protected void parseResponseJson(CategoryResult result, JSONObject jsonObj) throws RestApiInvocationException,JSONException
	{
		if(jsonObj.has("status")){
			// statusParser is inherited from the base parser class.
			result.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status"))) ;
		}

		if(jsonObj.has("category")){
			// Appends to the result's existing list rather than replacing it, so parsing into the
			// same result twice doubles the entries.
			result.getCategories().addAll(categoryListParser.parse(null, jsonObj.getJSONArray("category"))) ;
		}


	}


}
