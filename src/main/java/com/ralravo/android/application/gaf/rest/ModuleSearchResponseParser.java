/*
 * Fills a ModuleSearchResult from the search response: the status goes through the inherited
 * statusParser, and the "searchResults" array is parsed into modules.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.model.Module;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleSearchResponseParser extends RestApiResponseParserBase<ModuleSearchResult> {

    /**
     * Uses a default ModuleParser, so each result is saved to the local database like any synced
     * module, with needHtml and needRefetch both false.
     */
    private JsonListObjectParser<Module> moduleListParser = 
            new JsonListObjectParser<Module>(new ModuleParser(), "searchResults");

    @Override
    public String getOperationName() {
		return null;
    }

    @Override
    protected void parseResponseJson(ModuleSearchResult moduleSearchResult,
            JSONObject responseJSON) throws RestApiInvocationException, JSONException {
        if (responseJSON.has("status")) {
            moduleSearchResult.setStatus(statusParser.parse(null, responseJSON.getJSONObject("status")));
        }

        if (responseJSON.has("searchResults")) {
            // Results get a null parent, so none is linked to another module; when the key is
            // absent, modules stays null.
            moduleSearchResult.setModules(moduleListParser.parse(null, responseJSON.getJSONArray("searchResults")));
        }
    }
}
