/*
 * Builds or refreshes an Access row from JSON. It loads the row by id or inserts a new one, then
 * copies the unauthorized message and type. When a role object is present, it parses the role with
 * RoleParser, attaches it and updates the role row. The access row itself is updated last.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.consumeraccount.rest.RoleParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Access;
import com.sybetix.android.database.model.Role;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessParser implements IJsonObjectParser<Access>
{

	@Override
	public Access parse(Object parent, JSONObject jsonObj) throws JSONException
	{

		Access  access=null;

		try {
			if (jsonObj.has("id")) {
				access = DatabaseContext.getInstance().getDaoSession().getAccessDao()
						.load(jsonObj.getLong("id"));
			}

			if (access == null) {
				access = new Access();
				if(jsonObj.has("id")){
				access.setId(jsonObj.getLong("id"));
				}
				DatabaseContext.getInstance().getDaoSession().getAccessDao().insert(access);
			} 
			if (jsonObj.has("unauthorizedMessage")) {
				access.setUnauthorizedMessage(jsonObj
						.getString("unauthorizedMessage"));
			}
			if (jsonObj.has("unauthorizedType")) {
				access.setUnauthorizedType(jsonObj
						.getString("unauthorizedType"));
			}
			 // getJSONObject throws JSONException when role is not an object. The catch below
			 // swallows it, so the access row is still saved with the fields read so far.
			 if (jsonObj.has("role")){
			 if (jsonObj.getJSONObject("role") != null) {

				RoleParser roleParser  =  new RoleParser();
				Role role = roleParser.parse(null, jsonObj.getJSONObject("role"));
				
				access.setDependent(role);
				DatabaseContext.getInstance().getDaoSession()
				.getRoleDao().update(role);

			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after a caught JSONException too, saving a partly filled row.
		DatabaseContext.getInstance().getDaoSession().getAccessDao().update(access);
		return access;
	
	}
}
