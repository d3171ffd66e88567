/*
 * Reads every attachment response: add, remove and search all return an AttachmentResult. The
 * status goes through the inherited statusParser. Items in "searchResults" and the single "data"
 * object go through AttachmentDataParser, which also writes each one to the database. The space
 * figures are stored in the shared AttachmentContext, not in the result. Each key is handled on
 * its own, so any subset of keys can appear.
 */
package com.sybetix.android.attachment.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.attachment.AttachmentContext;
import com.sybetix.android.database.model.AttachmentData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentResponseParser extends RestApiResponseParserBase<AttachmentResult>
{

	private AttachmentDataParser attchmentParser = new AttachmentDataParser();
	/**
	 * Applies attchmentParser to each array element, so parsing a search list stores every item
	 * locally.
	 */
	private JsonListObjectParser<AttachmentData> attachmentListParser = new JsonListObjectParser<AttachmentData>(attchmentParser, "attachmentData");

	@Override
	public String getOperationName()
	{
		return "documents";
	}

	@Override
	protected void parseResponseJson(AttachmentResult result, JSONObject jsonObj) throws RestApiInvocationException, JSONException
	{
		if (jsonObj.has("status"))
		{
			result.setStatus(statusParser.parse(null, jsonObj.getJSONObject("status")));
		}
		if (jsonObj.has("searchResults"))
		{
			List<AttachmentData> documents = attachmentListParser.parse(null, jsonObj.getJSONArray("searchResults"));
			// Appends to the result's list instead of replacing it, so any items the list already
			// held stay in it.
			result.getAttachments().addAll(documents);
		}

		if (jsonObj.has("data"))
		{
			result.setData(new AttachmentDataParser().parse(null, jsonObj.getJSONObject("data")));
		}
		// Writes to app-wide state: a response without these keys leaves the previous values in
		// place.
		if (jsonObj.has("availableSpace"))
		{
			 AttachmentContext.getInstance().setAvailableSpace(jsonObj.getLong("availableSpace"));
		}
		if (jsonObj.has("maxAllowedSpace"))
		{
			AttachmentContext.getInstance().setMaxAllowedSpace(jsonObj.getLong("maxAllowedSpace"));
		}
	}

}
