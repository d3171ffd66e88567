/*
 * Fills a PreviewResult from the response: the status goes through the inherited statusParser and,
 * when "data" is present, its name and secret are read.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewResponseParser extends RestApiResponseParserBase<PreviewResult> {

	
    @Override
    public String getOperationName() {
		return null;
    }
    
    @Override
    protected void parseResponseJson(PreviewResult previewResult, JSONObject responseJSON) 
    		throws RestApiInvocationException, JSONException {
        if (responseJSON.has("status")) {
            previewResult.setStatus(statusParser.parse(null, responseJSON.getJSONObject("status")));
        }

    	if (responseJSON.has("data")) {
    		JSONObject jsonObj = responseJSON.getJSONObject("data");
    		// getString throws JSONException if "name" or "secret" is missing, and with no catch
    		// here the exception reaches the caller of parseResponseJson.
    		previewResult.setName(jsonObj.getString("name"));
    		previewResult.setSecret(jsonObj.getString("secret"));
    	}
    }      
}
