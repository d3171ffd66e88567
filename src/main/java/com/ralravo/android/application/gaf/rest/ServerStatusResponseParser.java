/*
 * Reads the status block through the inherited statusParser. When "data" is present, it hands that
 * object to a fresh ServerStatusParser and stores the result on the ServerStatusResult.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ServerStatus response parser. Extracts ServerStatus entity from response json
 * and sets it on the response object.
 */
public class ServerStatusResponseParser extends RestApiResponseParserBase<ServerStatusResult> {

	@Override    
    public String getOperationName() {
		return null;
    }

    @Override
    protected void parseResponseJson(ServerStatusResult serverStatusResult,
            JSONObject responseJSON) throws RestApiInvocationException, JSONException {    	
    	if (responseJSON.has("status")) {
            serverStatusResult.setStatus(statusParser.parse(null, responseJSON.getJSONObject("status")));
        }
    	
    	if (responseJSON.has("data")) {
    		ServerStatusParser serverStatusParser = new ServerStatusParser();
    		// getJSONObject throws JSONException when "data" is not an object, and no catch here
    		// stops it from reaching the caller.
    		JSONObject serverStatusObj = responseJSON.getJSONObject("data");
    		
    		if (serverStatusObj != null) {
    			serverStatusResult.setServerStatus(serverStatusParser.parse(null, serverStatusObj));
    		}
    	}
    }      
}
