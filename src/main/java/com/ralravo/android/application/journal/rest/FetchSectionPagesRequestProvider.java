/*
 * Builds the request for one section's pages from a fixed endpoint path and operation name, plus a
 * searchCriteria object that carries the section id.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchSectionPagesRequestProvider extends RestApiRequestProviderBase<FetchSectionPagesRequestParams> {
    @Override
    public String getMethodName(FetchSectionPagesRequestParams apiParams) {
        return "/consumer/api/core/business/journal/articles/sections/sectionpages/sectionPagesBySectionId";
    }

    @Override
    public String getOperationName() {
        return "fetchSectionPages";
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, FetchSectionPagesRequestParams reqParams) throws JSONException {
        JSONObject searchJSON;

        searchJSON = new JSONObject();
        // Ids of zero or less are left out, so the server then gets an empty searchCriteria
        // object.
        if (reqParams.sectionId > 0)
            searchJSON.put("sectionId", reqParams.sectionId);
        requestJSON.put("searchCriteria", searchJSON);
    }
}
