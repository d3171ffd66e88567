/*
 * Builds the JournalSearch request for the fixed search path, nesting the parameters under a
 * "searchCriteria" object. Each parameter is included only when it is set.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class JournalSearchRequestProvider extends
		RestApiRequestProviderBase<JournalSearchRequestParams> {

	@Override
	public String getOperationName() {
		return "JournalSearch";
	}

	@Override
	public String getMethodName(JournalSearchRequestParams params) {
		return "/consumer/api/core/business/JournalSearch/search";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, JournalSearchRequestParams params) throws JSONException {

		JSONObject searchObj = new JSONObject();

		// Null or empty text is left out, so the criteria may hold only the journal or article id.
		if (params.text != null && params.text.length() > 0) {
			searchObj.put("searchText", params.text);

		}

		if (params.journalId != null) {
			searchObj.put("applicationId", params.journalId);

		}

		if (params.articleId > 0) {
			searchObj.put("articleId", params.articleId);

		}


		// Always added, even when empty. For example, text "", journalId null and articleId 0 give
		// "searchCriteria": {}.
		requestJSON.put("searchCriteria", searchObj);
	}

}
