/*
 * A REST result that carries a list of Document models; the list starts empty and the getter
 * returns that same list, not a copy.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Document;

import java.util.ArrayList;
import java.util.List;

public class DocumentGroupResult extends RestApiResult {

	private List<Document> documents = new ArrayList<Document>();

	public List<Document> getDocuments() {
		return documents;
	}
}
