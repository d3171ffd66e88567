/*
 * Turns a form input JSON object into a stored Input. It loads or inserts the input by string id,
 * copies each field present, links it to its parent, then parses its options and any nested inputs
 * with this input as parent. Nesting is handled by recursion, with one new InputParser per level,
 * so a section's child inputs are stored the same way as top-level ones. A closing update writes
 * the input even after a caught JSONException.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Input;
import com.sybetix.android.database.model.InputOption;

import org.json.JSONException;
import org.json.JSONObject;

public class InputParser implements IJsonObjectParser<Input>
{
	/**
	 * Shared by every input this parser handles; option array elements go to InputOptionParser.
	 */
	private JsonListObjectParser<InputOption> inputOptionListParser = new JsonListObjectParser<InputOption>(new InputOptionParser(), "options");
	
	@Override
	public Input parse(Object parent, JSONObject jsonObj) throws JSONException
	{
		Input obj = null;

		try
		{
			if (jsonObj.has("id"))
			{
				obj = DatabaseContext.getInstance().getDaoSession().getInputDao().load(jsonObj.getString("id"));
			}

			if (obj == null)
			{
				obj = new Input();
				obj.setId(jsonObj.getString("id"));
				DatabaseContext.getInstance().getDaoSession().getInputDao().insert(obj);
			}
			else
			{
				obj.reset();
				// After reset, the input is loaded again by its id, and all fields below are
				// applied to that loaded instance.
				obj = DatabaseContext.getInstance().getDaoSession().getInputDao().load(obj.getId());
			}

			if (jsonObj.has("priority"))
			{
				obj.setPriority(jsonObj.getInt("priority"));
			}
			
			if (jsonObj.has("required"))
			{
				obj.setRequired(jsonObj.getBoolean("required"));
			}
			
			if (jsonObj.has("type"))
			{
				obj.setType(jsonObj.getString("type"));
			}
			
			if (jsonObj.has("path"))
			{
				obj.setPath(jsonObj.getString("path"));
			}

			if (jsonObj.has("placeholder"))
			{
				obj.setPlaceholder(jsonObj.getString("placeholder"));
			}
			
			if (jsonObj.has("minLength"))
			{
				obj.setMinLength(jsonObj.getInt("minLength"));
			}
			
			if (jsonObj.has("maxLength"))
			{
				obj.setMaxLength(jsonObj.getInt("maxLength"));
			}
			
			if (jsonObj.has("label"))
			{
				obj.setLabel(jsonObj.getString("label"));
			}
			
			if (jsonObj.has("help"))
			{
				obj.setHelp(jsonObj.getString("help"));
			}
			
			if (jsonObj.has("description"))
			{
				obj.setDescription(jsonObj.getString("description"));
			}
			
			// An empty regex means none; as a pattern it would reject every value.
			if (jsonObj.has("validationRegex") && !jsonObj.getString("validationRegex").isEmpty())
			{
				obj.setValidationRegex(jsonObj.getString("validationRegex"));
			}

			if (parent != null)
			{
				obj.setParentListIfApplicaple(parent, obj);
			}

			if (jsonObj.has("options") && jsonObj.getJSONArray("options") != null)
			{
				inputOptionListParser.parse(obj, jsonObj.getJSONArray("options"));
			}

			if (jsonObj.has("inputs") && jsonObj.getJSONArray("inputs") != null)
			{
				// Created here rather than as a field: a field holding new InputParser() would
				// build another InputParser on each construction without end.
				new JsonListObjectParser<>(new InputParser(), "inputs").parse(obj, jsonObj.getJSONArray("inputs"));
			}


		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		DatabaseContext.getInstance().getDaoSession().getInputDao().update(obj);

		return obj;
	}
}
