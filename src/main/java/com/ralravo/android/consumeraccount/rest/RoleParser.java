/*
 * Builds a Role from a JSON object, copying name, code and description only when each key is
 * present. It then stores the Role through the Role DAO with insertOrReplace and returns it.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Role;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleParser implements IJsonObjectParser<Role>
{

	@Override
	public Role parse(Object parent, JSONObject jsonObj) throws JSONException 
	{
		Role mRole = new Role();
		try
		{
			if(jsonObj.has("name")) mRole.setName(jsonObj.getString("name"));
			if(jsonObj.has("code")) mRole.setCode(jsonObj.getString("code"));
			if(jsonObj.has("description")) mRole.setDescription(jsonObj.getString("description"));
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		// This runs even after a caught parse error, so a Role holding only the fields read before
		// the error can be stored.
		DatabaseContext.getInstance().getDaoSession().getRoleDao().insertOrReplace(mRole);
	
		return mRole;
	}

	

}
