/*
 * Turns one attachment JSON object into an AttachmentData and stores it in the local database
 * before returning it. AttachmentResponseParser uses it for search results and for a single "data"
 * object. Each key is copied only if present, so absent keys keep the model's defaults.
 */
package com.sybetix.android.attachment.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AttachmentData;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentDataParser implements IJsonObjectParser<AttachmentData>
{

	@Override
	public AttachmentData parse(Object parent, JSONObject jsonObj) throws JSONException
	{
		AttachmentData attachmentData = new AttachmentData();
		// A JSONException from a getter is caught here. For example, "fileSize":"abc" stops the
		// copy at that field: id, name and mimeType stay set, later fields are skipped, and the
		// partial record is still saved and returned.
		try
		{

			if (jsonObj.has("id"))
			{
				attachmentData.setId(jsonObj.getLong("id"));
			}
			if (jsonObj.has("name"))
			{
				attachmentData.setName(jsonObj.getString("name"));
			}
			if (jsonObj.has("mimeType"))
			{
				attachmentData.setMimeType(jsonObj.getString("mimeType"));
			}
			if (jsonObj.has("fileSize"))
			{
				attachmentData.setFileSize(jsonObj.getLong("fileSize"));
			}
			if (jsonObj.has("description"))
			{
				attachmentData.setDescription(jsonObj.getString("description"));
			}
			if (jsonObj.has("objectKey"))
			{
				attachmentData.setAttachmentObjectKey(jsonObj.getString("objectKey"));
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Saving happens as a side effect of every parse, so a parse that succeeds also writes to
		// the database. insertOrReplace overwrites a row that has the same key.
		DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().insertOrReplace(attachmentData);

		return attachmentData;
	}

}
