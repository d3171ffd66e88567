/*
 * Exposes the category fetch as a single call that hands the shared RestApiClient invocation a
 * category request provider and a category response parser.
 */
package com.ralravo.android.category.rest.api;

import com.ralravo.android.category.rest.CategoryRequestParams;
import com.ralravo.android.category.rest.CategoryRequestProvider;
import com.ralravo.android.category.rest.CategoryResponseParser;
import com.ralravo.android.category.rest.CategoryResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;

public class CategoryRestApiClient extends RestApiClient
{



	public CategoryResult fetchCategories(CategoryRequestParams params) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException
	{
		// A new provider and parser are built on each call, so no parser state is carried between
		// fetches; the last argument is passed as null.
		return invokeWithExceptionHandling("categories", params, new CategoryRequestProvider(), new CategoryResponseParser(), null) ;
	}
}
