/*
 * Turns one input option JSON object into a stored InputOption. It loads the option by numeric id
 * or creates and inserts it, copies priority, default flag, value, ids and label when present,
 * links it to its parent, and writes it with a closing update.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.InputOption;

import org.json.JSONException;
import org.json.JSONObject;

public class InputOptionParser implements IJsonObjectParser<InputOption>
{


	@Override
	public InputOption parse(Object parent, JSONObject jsonObj) throws JSONException
	{
		InputOption obj = null;
		try
		{
			if (jsonObj.has("id"))
			{
				obj = DatabaseContext.getInstance().getDaoSession().getInputOptionDao().load(jsonObj.getLong("id"));
			}

			if (obj == null)
			{
				obj = new InputOption();
				obj.setId(jsonObj.getLong("id"));
				DatabaseContext.getInstance().getDaoSession().getInputOptionDao().insert(obj);
			}

			// An existing option is not reset, so keys missing from the JSON keep their stored
			// values.
			if (jsonObj.has("priority"))
			{
				obj.setPriority(jsonObj.getInt("priority"));
			}

			if (jsonObj.has("isDefault"))
			{
				obj.setIsDefault(jsonObj.getBoolean("isDefault"));
			}
			
			if (jsonObj.has("value"))
			{
				obj.setValue(jsonObj.getString("value"));
			}

			if (jsonObj.has("businessId"))
			{
				obj.setBusinessId(jsonObj.getLong("businessId"));
			}

			if (jsonObj.has("applicationId"))
			{
				obj.setApplicationId(jsonObj.getLong("applicationId"));
			}

			if (jsonObj.has("label"))
			{
				obj.setLabel(jsonObj.getString("label"));
			}

			if (parent != null)
			{
				// A null parent, as in a direct call, skips linking.
				obj.setParentListIfApplicaple(parent, obj);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		DatabaseContext.getInstance().getDaoSession().getInputOptionDao().update(obj);

		return obj;
	}
}
