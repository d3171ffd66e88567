/*
 * Syncs the local Submission table with the server's list of pending document submissions. Parsing
 * first deletes stored rows that have no completed page ids, then reads "status" through the
 * inherited statusParser. Each "data" element then becomes a Submission that is written with
 * insertOrReplace and added to the result. Each Submission takes the last entry of its
 * pageSubmissions as both its last submitted and last completed page, and is marked neither
 * completed nor submitted.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Submission;
import com.sybetix.android.database.model.SubmissionDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingSubmissionResponseParser extends RestApiResponseParserBase<PendingSubmissionResult> {

	
	public PendingSubmissionResponseParser() {

	}


	@Override	
	public String getOperationName() {
		return "pendingSubmissions";
	}
	
	
	/**
	 * Replaces the locally stored submissions, except those queued offline, with the pending ones in
	 * this response.
	 */
	@Override
	protected void parseResponseJson(PendingSubmissionResult result,JSONObject jsonObj) 
			throws RestApiInvocationException, JSONException {


		// This runs before the status is read, so local submissions are cleared even when the
		// response has an error status or no "data".
		// Submissions queued offline (completed page ids) stay for NetworkChangeReceiver to resend.
		DatabaseContext.getInstance().getDaoSession().getSubmissionDao().queryBuilder()
				.where(SubmissionDao.Properties.CompletedPageIds.isNull()).buildDelete()
				.executeDeleteWithoutDetachingEntities();
		
		Iterator<String> keys = jsonObj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (jsonObj.isNull(key)) continue;

			if (key.equalsIgnoreCase("status")) {
				result.setStatus(statusParser.parse( null, jsonObj.getJSONObject(key)));
			} else if (key.equalsIgnoreCase("data")) {
				JSONArray data = jsonObj.getJSONArray(key);
				
				List<Submission> submissions = new ArrayList<Submission>();
				for (int i=0; i<data.length(); i++) {
					JSONObject doc = null;
					
					// Any failure inside one element skips only that element, such as a missing
					// id, an empty or missing pageSubmissions, or a missing pageAction or pageId.
					// That element is neither stored nor returned, while earlier and later
					// elements are unaffected.
					try {
						doc = (JSONObject) data.get(i);

						long id = doc.getLong("id");
						
						Submission docSub = new Submission();
						docSub.setSubmissionId(id);

						if (doc.has("documentId")) {
							long docId = doc.getLong("documentId");
							docSub.setDocId(docId);
						}
						
						if (doc.has("applicationId")) {
							docSub.setApplicationId(doc.getLong("applicationId"));
						}

						if (doc.has("businessId")) {
							docSub.setBusinessId(doc.getLong("businessId"));
						}
						
						JSONArray pages = doc.getJSONArray("pageSubmissions");
						// Only the last page is read: with three page submissions, index 2
						// supplies pageId and pageAction, while an empty array gives index -1 and
						// throws.
						JSONObject lastPage  = (JSONObject) pages.get(pages.length()-1);
						JSONObject action = lastPage.getJSONObject("pageAction");

						// Without "nextPageId" the next page id is not set at all.
						if ( action.has("nextPageId")) {
							docSub.setNextPageId(action.getLong("nextPageId"));
						}
						
						docSub.setLastSubmittedPage(lastPage.getLong("pageId"));
						docSub.setLastCompletedPage(lastPage.getLong("pageId"));
						docSub.setIsCompleted(false);
						docSub.setIsSubmitted(false);
						
						// Each row is stored as soon as it parses, so a later failing element does
						// not undo earlier inserts.
						DatabaseContext.getInstance().getDaoSession().getSubmissionDao().insertOrReplace(docSub);

						submissions.add(docSub);

					} catch (Exception e) {
						continue;
					}
				}
				// Set only when "data" is present and not null; otherwise the result keeps its
				// initial empty list.
				result.setPendingSubmissions(submissions);
			}  
		}  

	}
}
