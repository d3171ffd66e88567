/*
 * Parses the JournalSearch response by walking its top-level keys case-insensitively and skipping
 * null values. "status" goes to the inherited status parser, and each element of the
 * "searchResults" array becomes a SearchPage through SearchPageParser. Other keys are ignored.
 * Unlike the journal and page parsers, nothing here is read from or written to the database.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.application.journal.domainmodel.SearchPage;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JournalSearchResponseParser extends
		RestApiResponseParserBase<JournalSearchResult> {

	private JsonListObjectParser<SearchPage> pagesListParser = new JsonListObjectParser<SearchPage>(new SearchPageParser(), "Page");


	@Override
	public String getOperationName() {
		return "JournalSearch";
	}

	@Override
	protected void parseResponseJson(JournalSearchResult result, JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {
		String key;

		Iterator<String> keys = jsonObj.keys();

		while (keys.hasNext()) {
			key = keys.next();

			if (jsonObj.isNull(key))
				continue;

			// status block
			if (key.equalsIgnoreCase("status")) {
				result.setStatus(statusParser.parse(null,
						jsonObj.getJSONObject(key)));
			}

			// body block
			else if (key.equalsIgnoreCase("searchResults")) {
				// Appended to the result's list, so any pages already there are kept.
				result.getPages().addAll(pagesListParser.parse(null,jsonObj.getJSONArray(key)));

			}

		}

	}

}
