/*
 * Adds no members to RestApiParams; it serves as the argument type of the category fetch call.
 */
package com.ralravo.android.category.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class CategoryRequestParams extends RestApiParams
{

}
