/*
 * Reads a document submission response into a DocumentSubmissionResult. The "status" object goes
 * through the inherited statusParser, and each "data" element becomes a DocumentSubmission holding
 * only its server id and submission state. Keys are matched case-insensitively, and keys with null
 * values are skipped.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.document.submission.DocumentSubmission;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentSubmissionResponseParser extends 
												RestApiResponseParserBase<DocumentSubmissionResult> {

	
	@Override	
	public String getOperationName() {
		return "submissions";
	}
	
	
	@Override
	protected void parseResponseJson(DocumentSubmissionResult result,JSONObject jsonObj) 
			throws RestApiInvocationException, JSONException {


		Iterator<String> keys = jsonObj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (jsonObj.isNull(key)) continue;

			if (key.equalsIgnoreCase("status")) {
				result.setStatus(statusParser.parse( null, jsonObj.getJSONObject(key)));
			} else if (key.equalsIgnoreCase("data")) {
				JSONArray data = jsonObj.getJSONArray(key);
				
				List<DocumentSubmission> docSubmissions = new ArrayList<DocumentSubmission>();
				for (int i=0; i<data.length(); i++) {
					JSONObject doc = (JSONObject) data.get(i);
					DocumentSubmission docSub = new DocumentSubmission();
					// Every element must have "id" and "submissionState", since a missing one
					// throws JSONException and stops the whole parse.
					docSub.setSubmissionId(doc.getLong("id"));
					docSub.setSubmissionState(doc.getString("submissionState"));
					docSubmissions.add(docSub);
				}
				result.setDocumentSubmissions(docSubmissions);
			}  
		}  

	}
}
