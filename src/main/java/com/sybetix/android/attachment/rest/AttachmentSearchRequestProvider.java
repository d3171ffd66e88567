/*
 * Builds the attachment search request by supplying the search endpoint path and an operation
 * label. It wraps the query text in a "searchCriteria" object.
 */
package com.sybetix.android.attachment.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentSearchRequestProvider extends RestApiRequestProviderBase<AttachmentSeacrchRequestParams>
{

	@Override
	public String getMethodName(AttachmentSeacrchRequestParams dAttachmentRequestParams)
	{
		return "/consumer/api/core/attachment/search";
	}

	@Override
	public String getOperationName()
	{
		return "getAttachments()";
	}

	/**
	 * The text "inv" becomes "searchCriteria":{"text":"inv"}. If text is null, org.json drops the
	 * key and an empty object is sent.
	 */
	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, AttachmentSeacrchRequestParams attachmentRequestParams) throws JSONException
	{
		JSONObject searchObj = new JSONObject();
		searchObj.put("text", attachmentRequestParams.text);
		requestJSON.put("searchCriteria", searchObj);
	}

}
