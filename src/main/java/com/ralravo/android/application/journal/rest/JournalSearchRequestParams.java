/*
 * Holds the inputs of a journal search, which JournalSearchRequestProvider reads when it builds
 * the search criteria.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class JournalSearchRequestParams extends RestApiParams {
	
	public String text;
	
	public String journalId;
	
	/**
	 * Zero or negative leaves the article id out of the request.
	 */
	public long articleId;

	@Override
	public String toString() {
		return "JournalSearchRequestParams{" +
				"text='" + text + '\'' +
				", journalId=" + journalId +
				'}';
	}
	
}
