/*
 * Builds the remove-attachment request: it gives the endpoint path and the operation label, and
 * puts the single id from the params into an "ids" array.
 */
package com.sybetix.android.attachment.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentRemoveRequestProvider extends RestApiRequestProviderBase<AttachmentDeleteRequestParams>
{

	@Override
	public String getMethodName(AttachmentDeleteRequestParams params) {
		return "/consumer/api/core/attachment/removeAttachment";
	}

	@Override
	public String getOperationName() {
		return "removeAttachment()";
	}

	/**
	 * Only one id is ever sent. An id of 42 becomes "ids":[42] on the request JSON.
	 */
	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, AttachmentDeleteRequestParams paramns) throws JSONException
	{
		JSONArray ids = new JSONArray();
		ids.put(paramns.id);
		requestJSON.put("ids", ids);
	}

}
