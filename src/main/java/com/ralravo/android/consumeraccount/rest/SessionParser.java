/*
 * Turns a session JSON object into a Session by reading the flags and token directly. It hands the
 * nested consumer and device objects to new ConsumerParser and DeviceParser instances, called with
 * a null parent.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.domainmodel.Session;
import com.ralravo.android.core.json.IJsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionParser implements IJsonObjectParser<Session>
{
	@Override
	public Session parse(Object parent, JSONObject jsonObj)  
	{
		Session mSession = new Session();
		
		// A JSONException from any key ends the reading of the keys that follow. It is printed and
		// not rethrown, so the caller gets a partly filled Session with no sign of the failure.
		try
		{
			if(jsonObj.has("authenticated")) mSession.setAuthenticated(jsonObj.getBoolean("authenticated"));
			if(jsonObj.has("consumer")) 
			{
				ConsumerParser consumerParser=new ConsumerParser();
				mSession.setConsumer(consumerParser.parse(null, jsonObj.getJSONObject("consumer")));
			}
			if(jsonObj.has("device"))
			{
				DeviceParser deviceParser=new DeviceParser();
				mSession.setDevice(deviceParser.parse(null, jsonObj.getJSONObject("device")));
			}
			
			if(jsonObj.has("token")) mSession.setToken(jsonObj.getString("token"));
			if(jsonObj.has("isNewInstall")) mSession.setNewInstall(jsonObj.getBoolean("isNewInstall"));
			if(jsonObj.has("isPushSubscribed")) mSession.setPushSubscribed(jsonObj.getBoolean("isPushSubscribed"));
			
		}
	 	catch(JSONException e)
	 	{
	 		e.printStackTrace();
	 	}
		
		return mSession;
	}


}
