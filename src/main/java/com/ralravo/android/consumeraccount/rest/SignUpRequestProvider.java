/*
 * Gives RestApiRequestProviderBase the sign-up operation name and endpoint path, and builds the
 * data object of the request JSON. The fixed-field path nests credentials, contact names, an
 * optional address and an optional externalId. The values path writes each map entry into data,
 * expanding dotted keys into nested objects created as needed.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the sign-up request JSON from the request parameters.
 * When values is set, dotted keys are turned into nested JSON objects.
 */
public class SignUpRequestProvider extends RestApiRequestProviderBase<SignUpRequestParams> {
	private static final String SERVICE_REQUEST_NAME = "SignUpRequest";
	private static final String METHOD_NAME = "/consumer/api/security/consumer/signup";
		
	@Override
	public String getOperationName() {
		return SERVICE_REQUEST_NAME;
	}

	@Override
	public String getMethodName(SignUpRequestParams input) {
		return METHOD_NAME;
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,SignUpRequestParams request) throws JSONException {
		
		JSONObject dataJSON = new JSONObject();
		// In this branch, data.user gets the credentials and data.profile.contact gets the names.
		// data.profile.address is added only for a non-null zipCode, and externalId only when it
		// is non-null and non-empty.
		if(request.values==null)
		{
			JSONObject userProfileJSON=new JSONObject();
			JSONObject userDetailsJSON = new JSONObject();
			userDetailsJSON.put("username", request.username);
			userDetailsJSON.put("password", request.password);
			
			JSONObject contactJSON=new JSONObject();
			contactJSON.put("firstName", request.firstName);
			contactJSON.put("lastName", request.lastName);
			
			userProfileJSON.put("contact", contactJSON);
			if(request.zipCode!=null)
			{
				JSONObject addressJSON=new JSONObject();
				addressJSON.put("zipCode", request.zipCode);
				userProfileJSON.put("address",addressJSON);
			}
			dataJSON.put("profile", userProfileJSON);
			dataJSON.put("user", userDetailsJSON);
			if(request.externalId!=null && !request.externalId.equals(""))
			{
				dataJSON.put("externalId", request.externalId);
			}
		}
		else
		{
			
			// This is an unchecked conversion from the raw Map. The casts below rely on every key
			// and value being a String.
			Map<String,String> map=request.values;
			Iterator it = map.entrySet().iterator();
		    while (it.hasNext()) 
		    {
		        Map.Entry pairs = (Map.Entry)it.next();
		        String property=(String)pairs.getKey();
		        String value=(String)pairs.getValue();
		        // A key without a dot becomes a plain field directly on data.
		        if(!property.contains("."))
		        {
		        	dataJSON.put((String)pairs.getKey(), (String)pairs.getValue());
		        }
		        else
		        {
		        	// The dots become colons before splitting because String.split takes a regex,
		        	// in which "." matches any character. A key that already contains ":" is split
		        	// there as well.
		        	String temp=property.replace(".", ":");
		        	String [] seps=temp.split(":");
		        	JSONObject parentObj=dataJSON;
		        	// For example, "profile.address.zipCode" gives seps [profile, address,
		        	// zipCode]. The loop reuses or creates data.profile, then
		        	// data.profile.address, and puts zipCode into that last object.
		        	for(int i=0;i<seps.length;i++)
		        	{
		        		if(i==seps.length-1)
		        		{
		        			parentObj.put(seps[i], value);
		        		}
		        		else
		        		{
		        			JSONObject obj=null;
		        			// Reusing an existing object lets several dotted keys share a parent,
		        			// such as "profile.a" and "profile.b".
		        			if(!parentObj.has(seps[i]))
		        			{
		        				obj=new JSONObject();
		        				parentObj.put(seps[i], obj);
		        			}
		        			else
		        			{
		        				// This throws JSONException if the map already stored a plain
		        				// string under this name, for example "profile" before
		        				// "profile.a".
		        				obj=parentObj.getJSONObject(seps[i]);
		        			}
		        			
		        			parentObj=obj;
		        		}
		        	}	       
		        }
		       
		    }
			
		}

		requestJSON.put("data", dataJSON);
	}

}
