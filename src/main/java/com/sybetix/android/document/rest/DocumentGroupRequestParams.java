/*
 * Request parameters carrying the document group id, which is sent as searchCriteria.id.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class DocumentGroupRequestParams extends RestApiParams {
	public String id;
}
