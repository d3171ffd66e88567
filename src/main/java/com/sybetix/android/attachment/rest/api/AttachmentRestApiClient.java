/*
 * Entry point for the attachment endpoints: search, add and remove. Each method fills a fresh
 * params object, including the consumer location, and pairs it with the matching request provider
 * and a new AttachmentResponseParser. The asynchronous methods hand this bundle to
 * RestApiClientSingleMethodAsyncTask and report through the supplied handler. addAttachment
 * instead runs the call in place and returns the parsed result or throws. Because every response
 * goes through AttachmentResponseParser, each call may also update the local attachment table and
 * the space figures in AttachmentContext.
 */
package com.sybetix.android.attachment.rest.api;

import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.sybetix.android.attachment.rest.AttachmentAddRequestParams;
import com.sybetix.android.attachment.rest.AttachmentAddRequestProvider;
import com.sybetix.android.attachment.rest.AttachmentDeleteRequestParams;
import com.sybetix.android.attachment.rest.AttachmentRemoveRequestProvider;
import com.sybetix.android.attachment.rest.AttachmentResponseParser;
import com.sybetix.android.attachment.rest.AttachmentResult;
import com.sybetix.android.attachment.rest.AttachmentSeacrchRequestParams;
import com.sybetix.android.attachment.rest.AttachmentSearchRequestProvider;

public class AttachmentRestApiClient extends RestApiClient
{
	/**
	 * The query is assigned directly, so a null query replaces the params' empty-string default.
	 * The result, with any matches appended to getAttachments, goes to asyncCallHandler.
	 */
	public void fetchAttachmentsAsync(IRestApiAsyncCallHandler<AttachmentResult> asyncCallHandler, ConsumerLocationInfo consumerLocationInfo, String query)
	{
		AttachmentSeacrchRequestParams params = new AttachmentSeacrchRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.text = query;
		new RestApiClientSingleMethodAsyncTask<>(this, "fetchAttachmentsAsync", params, new AttachmentSearchRequestProvider(), new AttachmentResponseParser(),
				null, asyncCallHandler).execute();
	}
	
	/**
	 * Blocks the calling thread until the server replies. Failures come out as the three declared
	 * exceptions, and on success the returned result carries the stored attachment from "data".
	 */
	public AttachmentResult addAttachment(ConsumerLocationInfo consumerLocationInfo, String name, String mimeType, long fileSize, String blobData) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException
	{
		AttachmentAddRequestParams params = new AttachmentAddRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.name = name;
		params.mimeType = mimeType;		
		params.fileSize = fileSize;
		params.data = blobData;
		AttachmentResult  result = invokeWithExceptionHandling("attachment", params,new AttachmentAddRequestProvider(), new AttachmentResponseParser(), null);
		return result;
	}
	
	
	/**
	 * Same request as addAttachment, but it returns at once and delivers the result or failure
	 * through asyncCallHandler.
	 */
	public void addAttachmentAsync(IRestApiAsyncCallHandler<AttachmentResult> asyncCallHandler, ConsumerLocationInfo consumerLocationInfo, String name, String mimeType, long fileSize, String blobData)
	{
		AttachmentAddRequestParams params = new AttachmentAddRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.name = name;
		params.mimeType = mimeType;		
		params.fileSize = fileSize;
		params.data = blobData;	
		new RestApiClientSingleMethodAsyncTask<>(this, "fetchAttachmentsAsync", params, new AttachmentAddRequestProvider(), new AttachmentResponseParser(),
				null, asyncCallHandler).execute();
	}
	
	
	/**
	 * Sends a single id as a one-element "ids" array through AttachmentRemoveRequestProvider and
	 * reports through asyncCallHandler.
	 */
	public void removeAttachmentsAsync(IRestApiAsyncCallHandler<AttachmentResult> asyncCallHandler, ConsumerLocationInfo consumerLocationInfo, long id)
	{
		AttachmentDeleteRequestParams params = new AttachmentDeleteRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.id = id;
		new RestApiClientSingleMethodAsyncTask<>(this, "fetchAttachmentsAsync", params, new AttachmentRemoveRequestProvider(), new AttachmentResponseParser(),
				null, asyncCallHandler).execute();
	}

}
