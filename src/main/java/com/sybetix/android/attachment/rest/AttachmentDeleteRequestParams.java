package com.sybetix.android.attachment.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

/**
 * Sent to the server as a one-element "ids" array.
 */
public class AttachmentDeleteRequestParams extends RestApiParams
{

	public long id;

}
