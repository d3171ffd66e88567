/*
 * Wraps three server calls: fetching a module's document group, submitting filled-in document
 * pages, and listing pending submissions, each in a blocking form, an async form, or both. Every
 * method fills a fresh request-params object, then hands it with a new request provider and
 * response parser to the inherited RestApiClient machinery. Blocking methods call
 * invokeWithExceptionHandling and return the parsed result or throw, while async methods wrap the
 * same pieces in a RestApiClientSingleMethodAsyncTask bound to the caller's handler. No state is
 * kept between calls.
 */
package com.sybetix.android.document.rest.api;

import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.sybetix.android.document.rest.DocumentGroupRequestParams;
import com.sybetix.android.document.rest.DocumentGroupRequestProvider;
import com.sybetix.android.document.rest.DocumentGroupResponseParser;
import com.sybetix.android.document.rest.DocumentGroupResult;
import com.sybetix.android.document.rest.DocumentSubmissionRequestParams;
import com.sybetix.android.document.rest.DocumentSubmissionRequestProvider;
import com.sybetix.android.document.rest.DocumentSubmissionResponseParser;
import com.sybetix.android.document.rest.DocumentSubmissionResult;
import com.sybetix.android.document.rest.PendingSubmissionRequestParams;
import com.sybetix.android.document.rest.PendingSubmissionRequestProvider;
import com.sybetix.android.document.rest.PendingSubmissionResponseParser;
import com.sybetix.android.document.rest.PendingSubmissionResult;
import com.sybetix.android.document.submission.DocumentSubmission;

import java.util.List;

public class DocumentRestApiClient extends RestApiClient {

	/**
	 * Fetches the documents for dbModule, which must be non-null because its id becomes the
	 * request id. The same object is also passed to DocumentGroupResponseParser, so the parser
	 * receives the module the request was built from.
	 */
	public void fetchDocumentsAsync(IRestApiAsyncCallHandler<DocumentGroupResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, int businessId,
			com.sybetix.android.database.model.Module dbModule) {
		DocumentGroupRequestParams reqestParams = new DocumentGroupRequestParams();
		reqestParams.consumerLocationInfo = consumerLocationInfo;
		reqestParams.id = dbModule.getId();
		reqestParams.businessId = businessId;
		// The method itself returns nothing; any parsed DocumentGroupResult reaches the caller
		// only through asyncCallHandler, which the task is given as its last argument.
		RestApiClientSingleMethodAsyncTask<DocumentGroupRequestParams, DocumentGroupResult> task = new RestApiClientSingleMethodAsyncTask<>(
				this, "fetchDocumentsAsync", reqestParams, new DocumentGroupRequestProvider(),
				new DocumentGroupResponseParser(dbModule), null, asyncCallHandler);
		task.execute();
		
	}

	/**
	 * Submits without a business or application id: those two fields of the request params are
	 * left untouched, unlike in the five-argument overload below.
	 */
	public void documentPageSubmissionAsync(IRestApiAsyncCallHandler<DocumentSubmissionResult> asyncCallHandler,
			ConsumerLocationInfo ci, List<DocumentSubmission> submissions) {
						
		DocumentSubmissionRequestParams requestParams = new DocumentSubmissionRequestParams();
		requestParams.consumerLocationInfo = ci;
		requestParams.documentSubmissions = submissions;
		RestApiClientSingleMethodAsyncTask<DocumentSubmissionRequestParams, DocumentSubmissionResult> task = new RestApiClientSingleMethodAsyncTask<>(
				this, "documentPageSubmissionAsync", requestParams, new DocumentSubmissionRequestProvider(),
				new DocumentSubmissionResponseParser(), null, asyncCallHandler);
		task.execute();
	}
	
	/**
	 * Same as the three-argument form but also sets businessId and applicationId. The parameter
	 * order is bussId then appId, so swapping the two longs at a call site compiles silently and
	 * sends them reversed.
	 */
	public void documentPageSubmissionAsync(IRestApiAsyncCallHandler<DocumentSubmissionResult> asyncCallHandler,
			ConsumerLocationInfo ci, List<DocumentSubmission> submissions, long bussId, long appId) {
						
		DocumentSubmissionRequestParams requestParams = new DocumentSubmissionRequestParams();
		requestParams.consumerLocationInfo = ci;
		requestParams.documentSubmissions = submissions;
		requestParams.applicationId = appId;
		requestParams.businessId = bussId;
		
		RestApiClientSingleMethodAsyncTask<DocumentSubmissionRequestParams, DocumentSubmissionResult> task = new RestApiClientSingleMethodAsyncTask<>(
				this, "documentPageSubmissionAsync", requestParams, new DocumentSubmissionRequestProvider(),
				new DocumentSubmissionResponseParser(), null, asyncCallHandler);
		task.execute();
	}
	
	/**
	 * Blocking variant: the caller waits for the parsed result of invokeWithExceptionHandling,
	 * called under the label "submissions" (the async forms use "documentPageSubmissionAsync").
	 * Its three checked exceptions propagate to the caller.
	 */
	public DocumentSubmissionResult documentPageSubmission(ConsumerLocationInfo ci,List<DocumentSubmission> submissions) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException{
		
		DocumentSubmissionRequestParams requestParams = new DocumentSubmissionRequestParams();
		requestParams.consumerLocationInfo = ci;
		requestParams.documentSubmissions = submissions;
		
		DocumentSubmissionResult result = super.invokeWithExceptionHandling("submissions",
				requestParams, new DocumentSubmissionRequestProvider(), new DocumentSubmissionResponseParser(), null);
		
		return result;
		
	}

	/**
	 * Blocking form that also sends the business and application ids, with the same
	 * bussId-then-appId argument order as its async counterpart.
	 */
	public DocumentSubmissionResult documentPageSubmission(ConsumerLocationInfo ci, List<DocumentSubmission> submissions, long bussId, long appId) 
			throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		
		DocumentSubmissionRequestParams requestParams = new DocumentSubmissionRequestParams();
		requestParams.consumerLocationInfo = ci;
		requestParams.documentSubmissions = submissions;
		requestParams.applicationId = appId;
		requestParams.businessId = bussId;
		
		DocumentSubmissionResult result = super.invokeWithExceptionHandling("submissions",
				requestParams, new DocumentSubmissionRequestProvider(), new DocumentSubmissionResponseParser(), null);
		
		return result;
		
	}
	
	
	/**
	 * Blocking lookup of pending submissions that sends only the location info; it uses the same
	 * "pendingSubmissions" label as both async forms.
	 */
	public PendingSubmissionResult pendingDocuments(ConsumerLocationInfo ci)
			throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {
		PendingSubmissionRequestParams params = new PendingSubmissionRequestParams();
		params.consumerLocationInfo = ci;
		PendingSubmissionResult result = super.invokeWithExceptionHandling("pendingSubmissions", params,
				new PendingSubmissionRequestProvider(), new PendingSubmissionResponseParser(), null);
		return result;

	}

	/**
	 * Async pending lookup without a business or application id; the result reaches the caller
	 * only through asyncCallHandler.
	 */
	public void pendingDocumentsAsync(IRestApiAsyncCallHandler<PendingSubmissionResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo) {
		PendingSubmissionRequestParams params = new PendingSubmissionRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		RestApiClientSingleMethodAsyncTask<PendingSubmissionRequestParams, PendingSubmissionResult> task = new RestApiClientSingleMethodAsyncTask<>(
				this, "pendingSubmissions", params, new PendingSubmissionRequestProvider(),
				new PendingSubmissionResponseParser(), null, asyncCallHandler);
		task.execute();
	}
	
	/**
	 * Async pending lookup that also sets businessId and applicationId before starting the task.
	 */
	public void pendingDocumentsAsync(IRestApiAsyncCallHandler<PendingSubmissionResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, long bussId, long appId) {
		PendingSubmissionRequestParams params = new PendingSubmissionRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.businessId = bussId;
		params.applicationId = appId;
		
		RestApiClientSingleMethodAsyncTask<PendingSubmissionRequestParams, PendingSubmissionResult> task = new RestApiClientSingleMethodAsyncTask<>(
				this, "pendingSubmissions", params, new PendingSubmissionRequestProvider(),
				new PendingSubmissionResponseParser(), null, asyncCallHandler);
		task.execute();
	}

}
