/*
 * Fields for an add-attachment call, which AttachmentAddRequestProvider nests under "data".
 */
package com.sybetix.android.attachment.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class AttachmentAddRequestParams extends RestApiParams
{

	public String name;
	public String mimeType;
	public String data;
	public long fileSize;

}
