/*
 * Maps one attachment JSON object to an AttachmentData, persists it with insertOrReplace and
 * returns it. It reads the same keys as AttachmentDataParser except that it takes "createdOn"
 * instead of "objectKey".
 */
package com.sybetix.android.attachment.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AttachmentData;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentParser implements IJsonObjectParser<AttachmentData>
{

	@Override
	public AttachmentData parse(Object parent, JSONObject jsonObj) throws JSONException
	{
		AttachmentData attachmentData = new AttachmentData();
		// If a getter throws, for example getLong on a non-numeric "fileSize", the exception is
		// printed and swallowed. Fields already copied are kept, the remaining ones stay unset,
		// and the object is still stored.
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
			if (jsonObj.has("description"))
			{
				attachmentData.setDescription(jsonObj.getString("description"));
			}
			if (jsonObj.has("fileSize"))
			{
				attachmentData.setFileSize(jsonObj.getLong("fileSize"));
			}
			if (jsonObj.has("mimeType"))
			{
				attachmentData.setMimeType(jsonObj.getString("mimeType"));
			}
			if (jsonObj.has("createdOn"))
			{
				attachmentData.setCreatedOn(jsonObj.getString("createdOn"));
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		DatabaseContext.getInstance().getDaoSession().getAttachmentDataDao().insertOrReplace(attachmentData);

		return attachmentData;
	}

}
