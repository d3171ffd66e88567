/*
 * Carries the Submission rows built from a pending submissions response. The list starts empty, so
 * it stays empty when the response has no "data" key.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Submission;

import java.util.ArrayList;
import java.util.List;

public class PendingSubmissionResult extends RestApiResult {

	
	private List<Submission> pendingSubmissions = new ArrayList<Submission>();
	
	
	public List<Submission> getPendingSubmissions() {
		return pendingSubmissions;
	}


	public void setPendingSubmissions(List<Submission> pendingSubmissions) {
		this.pendingSubmissions = pendingSubmissions;
	}
	
	
}
