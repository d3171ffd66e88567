/*
 * Builds the journal info request from a fixed endpoint path and operation name, plus a
 * searchCriteria object that carries the journal id.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchJournalInfoRequestProvider extends RestApiRequestProviderBase<FetchJournalInfoRequestParams>
{
    @Override
    public String getMethodName(FetchJournalInfoRequestParams apiParams)
    {
        return "/consumer/api/core/business/journal/getJournalInfo";
    }

    @Override
    public String getOperationName()
    {
        return "FetchJournalInfo";
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, FetchJournalInfoRequestParams reqParams) throws JSONException
    {
        JSONObject searchJSON;

        searchJSON = new JSONObject();
        // The journal id goes under the key applicationId; with an id of zero or less,
        // searchCriteria is sent empty but still present.
        if (reqParams.journalId > 0)
            searchJSON.put("applicationId", reqParams.journalId);
        requestJSON.put("searchCriteria", searchJSON);
    }
}
