/*
 * Builds the add-attachment request by naming the endpoint path and the operation label. It also
 * nests the caller's file fields in a "data" object on the request JSON that the base class
 * supplies.
 */
package com.sybetix.android.attachment.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentAddRequestProvider extends RestApiRequestProviderBase<AttachmentAddRequestParams>
{

	@Override
	public String getMethodName(AttachmentAddRequestParams params) {
		return "/consumer/api/core/attachment/addAttachment";
	}

	@Override
	public String getOperationName() {
		return "addAttachment()";
	}

	/**
	 * Given name "a.pdf", mimeType "application/pdf", fileSize 2048 and data "QUJD", the request
	 * gains
	 * {"data":{"name":"a.pdf","mimeType":"application/pdf","fileSize":2048,"inputData":"QUJD"}}.
	 * With org.json, a null string leaves its key out.
	 */
	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, AttachmentAddRequestParams params) throws JSONException
	{
		JSONObject data = new JSONObject();
		data.put("name", params.name);
		data.put("mimeType", params.mimeType);
		data.put("fileSize", params.fileSize);
		data.put("inputData", params.data);
		requestJSON.put("data", data);
	}
}
