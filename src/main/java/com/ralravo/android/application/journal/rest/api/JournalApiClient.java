/*
 * Journal requests are built here by filling a parameter object and handing it, with a matching
 * request provider and response parser, to the inherited RestApiClient machinery. Only the
 * journal-info fetch has an asynchronous form: it wraps the same pieces in a
 * RestApiClientSingleMethodAsyncTask and reports through the caller's handler. The other methods
 * block in invokeWithExceptionHandling and either return the parsed result or throw one of three
 * checked exceptions. Journal info and section pages are sent under the name "catalogs", and both
 * search calls under "searchPages".
 */
package com.ralravo.android.application.journal.rest.api;

import com.ralravo.android.application.journal.rest.FetchJournalInfoRequestParams;
import com.ralravo.android.application.journal.rest.FetchJournalInfoRequestProvider;
import com.ralravo.android.application.journal.rest.FetchJournalInfoResponseParser;
import com.ralravo.android.application.journal.rest.FetchJournalInfoResult;
import com.ralravo.android.application.journal.rest.FetchSectionPagesRequestParams;
import com.ralravo.android.application.journal.rest.FetchSectionPagesRequestProvider;
import com.ralravo.android.application.journal.rest.FetchSectionPagesResponseParser;
import com.ralravo.android.application.journal.rest.FetchSectionPagesResult;
import com.ralravo.android.application.journal.rest.HighLightSearchTextRequestParams;
import com.ralravo.android.application.journal.rest.HighLightSearchTextRequestProvider;
import com.ralravo.android.application.journal.rest.HighLightSearchTextResponser;
import com.ralravo.android.application.journal.rest.HighLightSearchTextResult;
import com.ralravo.android.application.journal.rest.JournalSearchRequestParams;
import com.ralravo.android.application.journal.rest.JournalSearchRequestProvider;
import com.ralravo.android.application.journal.rest.JournalSearchResponseParser;
import com.ralravo.android.application.journal.rest.JournalSearchResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.sybetix.android.database.model.Section;

public class JournalApiClient extends RestApiClient {
	/**
	 * Returns as soon as the task is started, and the result or error arrives later through
	 * asyncCallHandler. The name it passes is "fetchJournalInfoAsync", whereas the blocking twin
	 * below passes "catalogs".
	 */
	public void fetchJournalInfoAsync(
			IRestApiAsyncCallHandler<FetchJournalInfoResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, long id) {

		FetchJournalInfoRequestParams params = new FetchJournalInfoRequestParams();
		params.journalId = id;
		params.consumerLocationInfo=consumerLocationInfo;
		// The diamond infers the task's types from the FetchJournalInfo provider, parser and
		// handler, so these four must stay matched. execute() starts the task at once.
		new RestApiClientSingleMethodAsyncTask<>(
				this, "fetchJournalInfoAsync", params,
				new FetchJournalInfoRequestProvider(),
				new FetchJournalInfoResponseParser(), null, asyncCallHandler)
				.execute();
	}

	/**
	 * Blocking counterpart of fetchJournalInfoAsync with the same parameters. It returns the
	 * parsed result directly and surfaces failures as the declared exceptions instead of passing
	 * them to a handler.
	 */
	public FetchJournalInfoResult fetchJournalInfo(
			ConsumerLocationInfo consumerLocationInfo, long id)
			throws RemoteMethodHttpErrorException, RestParserException,
			RestApiInvocationException {

		FetchJournalInfoRequestParams params = new FetchJournalInfoRequestParams();
		params.journalId = id;
		params.consumerLocationInfo=consumerLocationInfo;
		FetchJournalInfoResult result = this.invokeWithExceptionHandling(
				"catalogs", params,
				new FetchJournalInfoRequestProvider(),
				new FetchJournalInfoResponseParser(), null);

		return result;
	}

	/**
	 * sec is dereferenced for its id before any request is made, so a null section throws
	 * NullPointerException here. The same section object is also handed to the response parser.
	 */
	public FetchSectionPagesResult fetchSectionPages(
			ConsumerLocationInfo consumerLocationInfo, Section sec)
			throws RemoteMethodHttpErrorException, RestParserException,
			RestApiInvocationException {

		FetchSectionPagesRequestParams params = new FetchSectionPagesRequestParams();
		params.sectionId = sec.getId();
		params.consumerLocationInfo=consumerLocationInfo;
		FetchSectionPagesResult result = this.invokeWithExceptionHandling(
				"catalogs", params,
				new FetchSectionPagesRequestProvider(),
				new FetchSectionPagesResponseParser(sec), null);

		return result;
	}
	
	/**
	 * Unlike fetchJournalInfo, the journal id is taken as a String here. It is sent together with
	 * the article id and the search text.
	 */
	public JournalSearchResult searchJournalPages(
			ConsumerLocationInfo consumerLocationInfo, String journalId,long articleId,String text)
			throws RemoteMethodHttpErrorException, RestParserException,
			RestApiInvocationException {

		JournalSearchRequestParams params = new JournalSearchRequestParams();
		params.text=text;
		params.journalId=journalId;
		params.articleId=articleId;
		params.consumerLocationInfo=consumerLocationInfo;
		JournalSearchResult result = this.invokeWithExceptionHandling(
				"searchPages", params,
				new JournalSearchRequestProvider(),
				new JournalSearchResponseParser(), null);

		return result;
	}
	
	
	/**
	 * Despite the name, this uses the HighLightSearchText request and parser, and is keyed only by
	 * a file URL. It shares the "searchPages" name with searchJournalPages.
	 */
	public HighLightSearchTextResult fetchSearchPages(
			ConsumerLocationInfo consumerLocationInfo, String fileUrl)
			throws RemoteMethodHttpErrorException, RestParserException,
			RestApiInvocationException {

		HighLightSearchTextRequestParams params = new HighLightSearchTextRequestParams();
		params.consumerLocationInfo=consumerLocationInfo;
		params.fileUrl=fileUrl;
		HighLightSearchTextResult result = this.invokeWithExceptionHandling(
				"searchPages", params,
				new HighLightSearchTextRequestProvider(),
				new HighLightSearchTextResponser(), null);

		return result;
	}

}
