/*
 * Turns a form JSON object into a stored Form entity. It loads the form by its string id or
 * inserts a new one, copies each field that is present, and links the form to the given parent. It
 * then parses the form's image content and its inputs, with the form as their parent. A single
 * update at the end writes the form row, and that update runs even after a caught JSONException.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.catalog.services.rest.ImageContentParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Form;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Input;

import org.json.JSONException;
import org.json.JSONObject;

public class FormParser implements IJsonObjectParser<Form>
{
	/**
	 * Reused for every form this parser handles; each array element goes to an InputParser with
	 * the form as parent.
	 */
	private JsonListObjectParser<Input> inputListParser = new JsonListObjectParser<Input>(new InputParser(), "inputs");
	private boolean needHtml = false;

	public FormParser(boolean needHtml)
	{
		this.needHtml = needHtml;
	}
	
	@Override
	public Form parse(Object parent, JSONObject jsonObj) throws JSONException
	{
		Form obj = null;

		try
		{
			if (jsonObj.has("id"))
			{
				obj = DatabaseContext.getInstance().getDaoSession().getFormDao().load(jsonObj.getString("id"));
			}

			if (obj == null)
			{
				obj = new Form();
				obj.setId(jsonObj.getString("id"));
				// A new form is inserted here so that both branches reach the closing update with
				// a stored form.
				DatabaseContext.getInstance().getDaoSession().getFormDao().insert(obj);
			}
			else
			{
				obj.reset();
			}

			if (jsonObj.has("label"))
			{
				obj.setLabel(jsonObj.getString("label"));
			}
			
			if (jsonObj.has("name"))
			{
				obj.setName(jsonObj.getString("name"));
			}
			
			if (jsonObj.has("description"))
			{
				obj.setDescription(jsonObj.getString("description"));
			}

			if (jsonObj.has("submissionLabel"))
			{
				obj.setSubmissionLabel(jsonObj.getString("submissionLabel"));
			}

			if (jsonObj.has("submissionSuccessMessage"))
			{
				obj.setSubmissionSuccessMessage(jsonObj.getString("submissionSuccessMessage"));
			}


			if (parent != null)
			{
				obj.setParentListIfApplicaple(parent, obj);
			}
			
			if (jsonObj.has("content") && jsonObj.getJSONObject("content") != null)
			{
				ImageContent content = new ImageContentParser().parse(null, jsonObj.getJSONObject("content"));
				obj.setDependent(content);
				// Written after setDependent so any change that call makes to the content is
				// stored as well.
				DatabaseContext.getInstance().getDaoSession().getImageContentDao().update(content);

			}

			if (jsonObj.has("inputs") && jsonObj.getJSONArray("inputs") != null)
			{
				inputListParser.parse(obj, jsonObj.getJSONArray("inputs"));
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		DatabaseContext.getInstance().getDaoSession().getFormDao().update(obj);

		return obj;
	}
}
