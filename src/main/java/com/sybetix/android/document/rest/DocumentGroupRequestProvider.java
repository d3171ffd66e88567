/*
 * Supplies the document-group endpoint path and an operation label. Through
 * appendCustomJSONObjects it also adds a searchCriteria object to the request JSON built by
 * RestApiRequestProviderBase.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentGroupRequestProvider extends
		RestApiRequestProviderBase<DocumentGroupRequestParams> {

	@Override
	public String getMethodName(DocumentGroupRequestParams searchCriteria) {
		return "/consumer/api/core/document/group";
	}

	@Override
	public String getOperationName() {
		return "getDocuments()";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,
			DocumentGroupRequestParams searchCriteria) throws JSONException {

		JSONObject searchObj = new JSONObject();
		// A null or empty id leaves searchCriteria as an empty object, which is still added to the
		// request.
		if (searchCriteria.id != null && searchCriteria.id.length() > 0) {
			searchObj.put("id", searchCriteria.id);
		}

		requestJSON.put("searchCriteria", searchObj);
	}
}
