/*
 * Reads version, environment and buildTimeStamp into a ServerStatus, copying each one only when
 * present; nothing is written to the database.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.application.gaf.domainmodel.ServerStatus;
import com.ralravo.android.core.json.IJsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerStatusParser implements IJsonObjectParser<ServerStatus> {

	@Override
	public ServerStatus parse(Object parent, JSONObject jsonObj)
			throws JSONException {

		ServerStatus serverStatus = new ServerStatus();
		try {

			if (jsonObj.has("version")) {   
				serverStatus.setVersion(jsonObj.getString("version"));
			}

			if (jsonObj.has("environment")) {   
				serverStatus.setEnvironment(jsonObj.getString("environment"));
			}

			if (jsonObj.has("buildTimeStamp")) {   
				serverStatus.setBuildTimeStamp(jsonObj.getString("buildTimeStamp"));
			}
		} catch (JSONException e) {
			// On a type error the trace is printed, and the status is returned with the fields
			// read so far.
			e.printStackTrace();
		}

		return serverStatus;

	}

}
