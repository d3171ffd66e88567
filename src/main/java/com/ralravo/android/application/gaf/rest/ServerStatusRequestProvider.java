/*
 * Supplies the server status request: a fixed path that does not depend on the params, and the
 * operation name "serverStatusRequest".
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Class provides framework with necessary information for invoke server's status request.
 */
public class ServerStatusRequestProvider extends RestApiRequestProviderBase<ServerStausRequestParams> {

    @Override
    public String getMethodName(ServerStausRequestParams requestParams) {
       return "/consumer/api/status";
    }

    @Override
    public String getOperationName() {
        return "serverStatusRequest";
    }

    /**
     * Adds nothing, so the request body holds only what the base class puts in.
     */
    @Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, ServerStausRequestParams requestParams) 
			throws JSONException { 
    }

}
