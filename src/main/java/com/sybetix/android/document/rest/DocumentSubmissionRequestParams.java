/*
 * Holds the inputs for a document submission request: the submissions to send, plus application
 * and business ids for the header.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiParams;
import com.sybetix.android.document.submission.DocumentSubmission;

import java.util.List;

public class DocumentSubmissionRequestParams extends RestApiParams {
	public long applicationId;
	public long businessId;
	public List<DocumentSubmission> documentSubmissions;
}
