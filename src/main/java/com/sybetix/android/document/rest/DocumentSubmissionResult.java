/*
 * Carries the parsed DocumentSubmission list beside the status kept by RestApiResult; the list
 * starts empty, so it is not null when a response has no "data".
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.document.submission.DocumentSubmission;

import java.util.ArrayList;
import java.util.List;

public class DocumentSubmissionResult extends RestApiResult {

	List<DocumentSubmission> documentSubmissions;
	
	
	public DocumentSubmissionResult() {
		documentSubmissions = new ArrayList<DocumentSubmission>();
	}


	public List<DocumentSubmission> getDocumentSubmissions() {
		return documentSubmissions;
	}


	/**
	 * Replaces the list reference instead of adding to the existing list.
	 */
	public void setDocumentSubmissions(List<DocumentSubmission> documentSubmissions) {
		this.documentSubmissions = documentSubmissions;
	}
	
	
}
