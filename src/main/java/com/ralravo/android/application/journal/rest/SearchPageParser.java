/*
 * Builds an in-memory SearchPage from one search result object by copying the page URL, title and
 * result content. Nothing is stored in the database, and the parent argument is not used.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.application.journal.domainmodel.SearchPage;
import com.ralravo.android.core.json.IJsonObjectParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPageParser implements IJsonObjectParser<SearchPage> {
	@Override
	public SearchPage parse(Object parent, JSONObject jsonObj) throws JSONException {

		SearchPage page;

		String key;
		
		
		page = new SearchPage();

		Iterator<String> keys = jsonObj.keys();

		while (keys.hasNext()) {
			key = keys.next();

			if (jsonObj.isNull(key))
				continue;

			if (key.equalsIgnoreCase("pageUrl")) {
				page.setPageUrl(jsonObj.getString(key));
			}
			// Starts a new if chain rather than continuing from pageUrl. Since one key can match
			// only one of these names, the outcome is the same.
			if (key.equalsIgnoreCase("pageTitle")) {
				page.setTitle(jsonObj.getString(key));
			} else if (key.equalsIgnoreCase("resultContent")) {
				page.setResultContent(jsonObj.getString(key));
			}

		}

		return page;
	}
}
