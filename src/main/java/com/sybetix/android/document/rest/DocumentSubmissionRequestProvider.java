/*
 * Builds the JSON body for a document submission call, turning each document into an object that
 * holds its page submissions and their widget inputs, all gathered under "data". The base class
 * supplies the request and its "header" object. This class adds the endpoint path and operation
 * name, and writes application and business ids into that header only when both are positive.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;
import com.sybetix.android.document.submission.DocumentSubmission;
import com.sybetix.android.document.submission.PageSubmission;
import com.sybetix.android.document.submission.WidgetInputSubmission;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentSubmissionRequestProvider extends  RestApiRequestProviderBase<DocumentSubmissionRequestParams> {

	@Override
	public String getMethodName(DocumentSubmissionRequestParams requestParams) {

		return "/consumer/api/core/document/submission";
	}

	@Override
	public String getOperationName() {

		return "docSubmission";
	}
	
	
	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, DocumentSubmissionRequestParams params) 
			throws JSONException {
		// Entries follow the order of documentSubmissions, which must not be null because
		// iterator() is called on it directly.
		JSONArray dataObj = new JSONArray();
		
		Iterator<DocumentSubmission> documentSubmissions = params.documentSubmissions.iterator();
		while (documentSubmissions.hasNext()) {
			DocumentSubmission documentSubmission = documentSubmissions.next();
			
			JSONObject docObj  = new JSONObject(); 
			JSONArray submissions = new JSONArray();
			
			Iterator<PageSubmission> pageSubmissions = documentSubmission.getPageSubmissions().iterator();
			while (pageSubmissions.hasNext()) {
				PageSubmission submission = pageSubmissions.next();
				JSONObject pageObj = new JSONObject();
				pageObj.put("pageId", submission.getId());
				pageObj.put("submittedOn", submission.getSubmittedOn());
				pageObj.put("pageActionId", submission.getPageActionId());

				// A page with a null input list gets no "feedbackWidget" key at all, whereas an
				// empty list gives an empty array.
				if (submission.getWidgetInputSubmissions() != null) {
					JSONArray inputObjs = new JSONArray();
					List<WidgetInputSubmission> inputSubmissiions = submission.getWidgetInputSubmissions();
					for (WidgetInputSubmission inputSubmission : inputSubmissiions) {
						JSONObject inputObj = new JSONObject();
						inputObj.put("widgetInputId", inputSubmission.getId());
						inputObj.put("value", inputSubmission.getValue());
						inputObjs.put(inputObj);
					}
					pageObj.put("feedbackWidget", inputObjs);
				}

				submissions.put(pageObj);		
			}
			
			// Only a positive submission id is sent; with id 0 the object carries just documentId
			// and pageSubmissions.
			if (documentSubmission.getSubmissionId()>0)
				docObj.put("id", documentSubmission.getSubmissionId());
			docObj.put("documentId", documentSubmission.getDocumentId());
			docObj.put("pageSubmissions", submissions);
			
			dataObj.put(docObj);
		}
		requestJSON.put("data", dataObj);

		// If either id is 0 or negative, the header is left as built. getJSONObject throws
		// JSONException if the request has no "header" object.
		if (params.applicationId>0 && params.businessId>0) {
			JSONObject head = requestJSON.getJSONObject("header");
			head.put("applicationId", params.applicationId);
			head.put("businessId", params.businessId);
			requestJSON.put("header",head);
		}
	}
}
