/*
 * Builds the request that opens a file with search highlighting, from a fixed endpoint path and
 * operation name, with the file URL placed in a data object.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class HighLightSearchTextRequestProvider extends RestApiRequestProviderBase<HighLightSearchTextRequestParams>
{
    @Override
    public String getMethodName(HighLightSearchTextRequestParams apiParams)
    {
        return "/consumer/api/core/business/JournalSearch/openFilewithHighlighter";
    }

    @Override
    public String getOperationName()
    {
        return "HighLightSearchText";
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, HighLightSearchTextRequestParams reqParams) throws JSONException
    {
        JSONObject searchJSON;
        searchJSON = new JSONObject();
        // A null fileUrl leaves the data object empty, but the object is still added to the
        // request.
        if (reqParams.fileUrl != null)
            searchJSON.put("fileUrl", reqParams.fileUrl);
        requestJSON.put("data", searchJSON);
    }
}
