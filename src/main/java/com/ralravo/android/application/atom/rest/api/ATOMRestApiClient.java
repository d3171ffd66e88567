/*
 * Issues ATOM requests to the Web API and returns the results as `ATOMResult`. Each call fills an
 * `ATOMRequestParams`: module id plus text for a list, or `atomId` for a single atom. It pairs
 * these with an `ATOMRequestProvider` and an `ATOMResponseParser`. The async methods run a
 * `RestApiClientSingleMethodAsyncTask` and report to the handler, while the blocking methods
 * return through `invokeWithExceptionHandling`.
 */
package com.ralravo.android.application.atom.rest.api;

import com.ralravo.android.application.atom.rest.ATOMRequestParams;
import com.ralravo.android.application.atom.rest.ATOMRequestProvider;
import com.ralravo.android.application.atom.rest.ATOMResponseParser;
import com.ralravo.android.application.atom.rest.ATOMResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.sybetix.android.database.model.Module;

public class ATOMRestApiClient extends RestApiClient {

	/**
	 * Requests the ATOMs of a module, filtered by `text`, in the background; only this method
	 * gives its `Module` to the response parser.
	 */
	public void fetchAtomsAsync(
			IRestApiAsyncCallHandler<ATOMResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, Module module,
			String text) {
		ATOMRequestParams params = new ATOMRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.moduleId = module.getId();
		params.text = text;
		// The method name is passed to the task as a label, and the result reaches
		// `asyncCallHandler` rather than being returned.
		new RestApiClientSingleMethodAsyncTask<>(this,
				"fetchAtomsAsync", params, new ATOMRequestProvider(),
				new ATOMResponseParser(module), null, asyncCallHandler)
				.execute();
	}

	/**
	 * Requests a single atom by id in the background, using a parser with no module.
	 */
	public void fetchAtomAsync(IRestApiAsyncCallHandler<ATOMResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, long atomId){
		ATOMRequestParams params = new ATOMRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.atomId = atomId;
		new RestApiClientSingleMethodAsyncTask<>(this,
				"fetchAtomAsync", params, new ATOMRequestProvider(),
				new ATOMResponseParser(), null, asyncCallHandler)
				.execute();
		
	}

	/**
	 * Fetches one atom on the caller's thread and propagates HTTP, parsing and invocation failures
	 * as checked exceptions.
	 */
	public ATOMResult fetchAtom(ConsumerLocationInfo consumerLocationInfo, long atomId)
			throws RemoteMethodHttpErrorException, RestParserException,
			RestApiInvocationException {
		ATOMRequestParams params = new ATOMRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.atomId = atomId;
		// Both blocking calls pass "catalogs" as the method name, unlike the async calls, which
		// pass their own names.
		ATOMResult result = invokeWithExceptionHandling("catalogs", params, new ATOMRequestProvider(),
				new ATOMResponseParser(), null);
		return result;
	}

	/**
	 * Blocking list fetch; the module supplies only its id, and the parser is built without it.
	 */
	public ATOMResult fetchAtoms(ConsumerLocationInfo consumerLocationInfo,
			Module module, String text)
			throws RemoteMethodHttpErrorException, RestParserException,
			RestApiInvocationException {
		ATOMRequestParams params = new ATOMRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.moduleId = module.getId();
		params.text = text;
		ATOMResult result = invokeWithExceptionHandling("catalogs", params, new ATOMRequestProvider(),
				new ATOMResponseParser(), null);
		return result;
	}

}
