/*
 * Turns a document-group response into a DocumentGroupResult and refreshes the owning module's
 * document set. parseResponseJson walks the top-level keys. status goes to the base class's
 * statusParser. data clears the module's documents, then a DocumentParser bound to the same module
 * rebuilds them from data.documents through a JsonListObjectParser. The module is then written
 * back with insertOrReplace. A nested provider builds the pending-submissions request with no
 * extra JSON.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Document;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentGroupResponseParser extends
		RestApiResponseParserBase<DocumentGroupResult> {

	public DocumentGroupResponseParser(
			com.sybetix.android.database.model.Module module) {
		super();
		documentParser = new DocumentParser(module);
		documentListParser = new JsonListObjectParser<Document>(
				documentParser, "Document");
		this.module = module;
	}

	@Override
	protected void parseResponseJson(
			DocumentGroupResult documentGroupResult, JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {

		Iterator<String> keys = jsonObj.keys();

		List<Document> documents = null;

		while (keys.hasNext()) {
			String key = keys.next();
			// Keys holding JSON null are skipped, so a null data value leaves the module's
			// documents untouched.
			if (!jsonObj.isNull(key))
				if (key.equalsIgnoreCase("status")) {
					documentGroupResult.setStatus(statusParser.parse(
							null, jsonObj.getJSONObject(key)));
				} else if (key.equalsIgnoreCase("data")) {

					// Clearing runs even when data has no documents array, so an empty data object
					// leaves the module with no documents.
					if (module != null) {
						module.removeDocuments();
						module.resetDocuments();
						module.childIndex = 0;
					}
					if (jsonObj.getJSONObject("data").has("documents")) {
						documents = documentListParser.parse(
								module,
								jsonObj.getJSONObject("data")
										.getJSONArray("documents"));
						// Parsed documents are added both to the result and, through the parser's
						// module binding, to the module.
						documentGroupResult.getDocuments().addAll(documents);
					}
				}
		}

		// Runs even when no data key arrived, so a status-only response still rewrites the module
		// row.
		if (module != null)
			DatabaseContext.getInstance().getDaoSession().getModuleDao()
					.insertOrReplace(module);
	}

	private DocumentParser documentParser;
	private JsonListObjectParser<Document> documentListParser;
	private com.sybetix.android.database.model.Module module;

	@Override
	public String getOperationName() {
		return "documents";
	}

	public static class PendingSubmissionRequestProvider extends
			RestApiRequestProviderBase<PendingSubmissionRequestParams> {

		@Override
		public String getMethodName(
				PendingSubmissionRequestParams requestParams) {
			return "/consumer/api/core/document/pendingSubmissions";
		}

		@Override
		public String getOperationName() {
			return "pendingSubmissions";
		}

		/**
		 * Pending-submission requests add nothing beyond the base request JSON.
		 */
		@Override
		protected void appendCustomJSONObjects(JSONObject requestJSON,
				PendingSubmissionRequestParams params) throws JSONException {
		}
	}
}
