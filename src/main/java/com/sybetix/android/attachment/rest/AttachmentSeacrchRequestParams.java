/*
 * Search input for AttachmentSearchRequestProvider. The text field starts as an empty string.
 */
package com.sybetix.android.attachment.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class AttachmentSeacrchRequestParams extends RestApiParams
{

	public String text = "";

}
