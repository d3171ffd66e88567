/*
 * Builds the module search request: a fixed endpoint path that does not depend on the params, the
 * operation name "moduleSearchRequest", and a body wrapping the search text as
 * searchCriteria.text.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleSearchRequestProvider extends RestApiRequestProviderBase<ModuleSearchRequestParams> {

    @Override
    public String getMethodName(ModuleSearchRequestParams moduleSearchRequestParams) {
       return "/consumer/api/core/applications/application/modules/search";
    }

    @Override
    public String getOperationName() {
        return "moduleSearchRequest";
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, ModuleSearchRequestParams moduleSearchRequestParams)
            throws JSONException {
        JSONObject searchCriteria = new JSONObject();
        // With a null searchText, org.json's put removes the key, so "text" is left out of the
        // criteria.
        searchCriteria.put("text", moduleSearchRequestParams.searchText);
        requestJSON.put("searchCriteria", searchCriteria);
    }

}
