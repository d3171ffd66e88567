/*
 * Carries two payloads on top of RestApiResult; which one is filled depends on the request.
 */
package com.sybetix.android.attachment.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.AttachmentData;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of an attachment search (the attachments found) or upload (the stored attachment).
 */
public class AttachmentResult extends RestApiResult {

	/**
	 * Never null, and since there is no setter, entries go in through the list getAttachments
	 * returns.
	 */
	private List<AttachmentData> attachments = new ArrayList<AttachmentData>();
	/**
	 * Null until setData is called.
	 */
	private AttachmentData data;

	public List<AttachmentData> getAttachments() {
		return attachments;
	}

	public AttachmentData getData() {
		return data;
	}

	public void setData(AttachmentData data) {
		this.data = data;
	}
}
