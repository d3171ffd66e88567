/*
 * Offers one method per App Framework operation, each of which copies its arguments into a new
 * params object and pairs it with a new request provider and response parser for that operation.
 * The synchronous methods hand that trio to the inherited invokeWithExceptionHandling and return
 * its typed result; the Async methods wrap it, with this client and the caller's handler, in a
 * RestApiClientSingleMethodAsyncTask and start it. No provider or parser is reused across calls.
 * appInitialization and both fetchAppConfig overloads also write the session token and device id
 * into the caller's ConsumerLocationInfo first.
 */
package com.ralravo.android.application.gaf.rest.api;

import com.ralravo.android.application.gaf.rest.AppConfigRequestParams;
import com.ralravo.android.application.gaf.rest.AppConfigRequestProvider;
import com.ralravo.android.application.gaf.rest.AppConfigResponseParser;
import com.ralravo.android.application.gaf.rest.AppConfigResult;
import com.ralravo.android.application.gaf.rest.AppInitializationRequestParams;
import com.ralravo.android.application.gaf.rest.AppInitializationRequestProvider;
import com.ralravo.android.application.gaf.rest.AppInitializationResponseParser;
import com.ralravo.android.application.gaf.rest.AppInitializationResult;
import com.ralravo.android.application.gaf.rest.FetchModuleRequestParams;
import com.ralravo.android.application.gaf.rest.FetchModuleRequestProvider;
import com.ralravo.android.application.gaf.rest.FetchModuleResponseParser;
import com.ralravo.android.application.gaf.rest.FetchModuleResult;
import com.ralravo.android.application.gaf.rest.FormSubmissionRequestParams;
import com.ralravo.android.application.gaf.rest.FormSubmissionRequestProvider;
import com.ralravo.android.application.gaf.rest.FormSubmissionResponseParser;
import com.ralravo.android.application.gaf.rest.ModuleSearchRequestParams;
import com.ralravo.android.application.gaf.rest.ModuleSearchRequestProvider;
import com.ralravo.android.application.gaf.rest.ModuleSearchResponseParser;
import com.ralravo.android.application.gaf.rest.ModuleSearchResult;
import com.ralravo.android.application.gaf.rest.PreviewRequestParams;
import com.ralravo.android.application.gaf.rest.PreviewRequestProvider;
import com.ralravo.android.application.gaf.rest.PreviewResponseParser;
import com.ralravo.android.application.gaf.rest.PreviewResult;
import com.ralravo.android.application.gaf.rest.ServerStatusRequestProvider;
import com.ralravo.android.application.gaf.rest.ServerStatusResponseParser;
import com.ralravo.android.application.gaf.rest.ServerStatusResult;
import com.ralravo.android.application.gaf.rest.ServerStausRequestParams;
import com.ralravo.android.application.gaf.rest.SubscriptionEmailParams;
import com.ralravo.android.application.gaf.rest.SubscriptionEmailRequestProvider;
import com.ralravo.android.application.gaf.rest.SubscriptionEmailResponseParser;
import com.ralravo.android.application.gaf.rest.UpdatePreferenceRequestParams;
import com.ralravo.android.application.gaf.rest.UpdatePreferenceRequestProvider;
import com.ralravo.android.application.gaf.rest.UpdatePreferenceResponseParser;
import com.ralravo.android.application.gaf.rest.UpdatePreferenceResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.ralravo.android.services.domainmodel.DeviceInfo;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.Input;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***********************************************************************************************
 * 
 * A high level RESTful API Client class pertaining to the App Framework.
 * 
 ***********************************************************************************************/
public class AppFrameworkRestApiClient extends RestApiClient {

	/**
	 * Builds an appInit request from the location info, business id and app code and returns the
	 * parsed AppInitializationResult; consumerLocationInfo must be non-null because it is written
	 * to before anything else happens.
	 */
	public AppInitializationResult appInitialization(ConsumerLocationInfo consumerLocationInfo, DeviceInfo deviceInfo,
			String sessionToken, String deviceId, int businessId, String appCode)
					throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		// These setters act on the caller's own ConsumerLocationInfo object, not a copy, and run
		// before it is attached to params so the request carries the token and device id.
		consumerLocationInfo.setSessionToken(sessionToken);
		consumerLocationInfo.setDeviceId(deviceId);

		AppInitializationRequestParams params = new AppInitializationRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.businessId = businessId;
		params.code = appCode;

		// Blocks until the parsed result is returned; failures reach the caller as the checked
		// exceptions this method declares.
		AppInitializationResult result = invokeWithExceptionHandling("appInit", params,
				new AppInitializationRequestProvider(), new AppInitializationResponseParser(), null);

		return result;

	}

	// AppConfig With Sync Count.
	public AppConfigResult fetchAppConfig(ConsumerLocationInfo consumerLocationInfo, DeviceInfo deviceInfo,
			String sessionToken, String deviceId, int businessId, String appCode, Long syncCount)
					throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		// Same in-place update of the caller's location info as in appInitialization.
		consumerLocationInfo.setSessionToken(sessionToken);
		consumerLocationInfo.setDeviceId(deviceId);

		AppConfigRequestParams params = new AppConfigRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.businessId = businessId;
		params.code = appCode;
		// Unlike the overload below, this one identifies the app by code and passes the caller's
		// syncCount through unchanged, null included.
		params.syncCount = syncCount;

		// Shares the "appConfig" label, provider and parser with the other overload, so both
		// return the same AppConfigResult shape.
		AppConfigResult result = invokeWithExceptionHandling("appConfig", params, new AppConfigRequestProvider(),
				new AppConfigResponseParser(), null);

		return result;

	}

	// AppConfig without Sync count !!
	public AppConfigResult fetchAppConfig(ConsumerLocationInfo consumerLocationInfo, String sessionToken,
			String deviceId, int businessId, String appId)
					throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		// Same in-place update of the caller's location info as the other overloads.
		consumerLocationInfo.setSessionToken(sessionToken);
		consumerLocationInfo.setDeviceId(deviceId);

		AppConfigRequestParams params = new AppConfigRequestParams();

		params.consumerLocationInfo = consumerLocationInfo;
		params.businessId = businessId;
		// This overload identifies the app by id rather than code, so params.code stays unset.
		params.id = appId;
		// -1 is sent as syncCount in place of a caller-supplied value, boxed explicitly.
		params.syncCount = new Long(-1);
		AppConfigResult result = invokeWithExceptionHandling("appConfig", params, new AppConfigRequestProvider(),
				new AppConfigResponseParser(), null);
		return result;

	}

	public PreviewResult fetchPreviewDetails(ConsumerLocationInfo consumerLocationInfo, DeviceInfo deviceInfo,
			String passKey) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		// Only the location info and pass key go into the preview request; unlike
		// appInitialization, no session token or device id is written here.
		PreviewRequestParams params = new PreviewRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.passKey = passKey;

		PreviewResult result = invokeWithExceptionHandling("preview", params, new PreviewRequestProvider(),
				new PreviewResponseParser(), null);

		return result;
	}

	/**
	 * Synchronous counterpart of fetchModuleAsync: the same params, provider and parser, but the
	 * result is returned instead of handed to a handler.
	 */
	public FetchModuleResult fetchModule(ConsumerLocationInfo consumerLocationInfo, String id, Long syncCount)
			throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		FetchModuleRequestParams params = new FetchModuleRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.moduleId = id;
		params.syncCount = syncCount;

		FetchModuleResult result = invokeWithExceptionHandling("fetchModule", params,
				new FetchModuleRequestProvider(), new FetchModuleResponseParser(), null);
		return result;
	}

	// Async tasks
	public void formSubmissionAsync(IRestApiAsyncCallHandler<RestApiResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, DeviceInfo deviceInfo, List<Input> inputs, String formId,
			Map<String, Object> inputValues, List<HashMap<String, AttachmentData>> mAttachmentData)
					throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		// The input list, value map and attachment list are assigned by reference, not copied,
		// into the params.
		FormSubmissionRequestParams params = new FormSubmissionRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.formId = formId;
		params.inputs = inputs;
		params.inputValues = inputValues;
		params.mAttachmentData = mAttachmentData;

		// The task receives this client, the operation label, the params, a fresh provider and
		// parser, null in the slot the synchronous calls also leave null, and the handler.
		RestApiClientSingleMethodAsyncTask<FormSubmissionRequestParams, RestApiResult> asyncTask = new RestApiClientSingleMethodAsyncTask<FormSubmissionRequestParams, RestApiResult>(
				this, "formSubmission", params, new FormSubmissionRequestProvider(), new FormSubmissionResponseParser(),
				null, asyncCallHandler);

		// The method returns nothing, so the caller learns the outcome through asyncCallHandler.
		asyncTask.execute();
	}

	// moduleSearch - with text
	public void fetchModulesAsync(IRestApiAsyncCallHandler<ModuleSearchResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String text) {

		// Search needs only the location info and the search text, which is passed on unchanged.
		ModuleSearchRequestParams params = new ModuleSearchRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.searchText = text;

		RestApiClientSingleMethodAsyncTask<ModuleSearchRequestParams, ModuleSearchResult> asyncTask = new RestApiClientSingleMethodAsyncTask<ModuleSearchRequestParams, ModuleSearchResult>(
				this, "fetchModulesAsync", params, new ModuleSearchRequestProvider(), new ModuleSearchResponseParser(),
				null, asyncCallHandler);

		asyncTask.execute();
	}

	/**
	 * Same request as fetchModule, run through an async task whose outcome goes to
	 * asyncCallHandler.
	 */
	public void fetchModuleAsync(IRestApiAsyncCallHandler<FetchModuleResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String id, Long syncCount) {

		FetchModuleRequestParams params = new FetchModuleRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.moduleId = id;
		params.syncCount = syncCount;

		RestApiClientSingleMethodAsyncTask<FetchModuleRequestParams, FetchModuleResult> asyncTask = new RestApiClientSingleMethodAsyncTask<FetchModuleRequestParams, FetchModuleResult>(
				this, "fetchModuleAsync", params, new FetchModuleRequestProvider(), new FetchModuleResponseParser(),
				null, asyncCallHandler);

		asyncTask.execute();

	}

	/**
	 * The server-status request carries only the location info, since ServerStausRequestParams
	 * adds no fields of its own.
	 */
	public void fetchServerStatusAsync(IRestApiAsyncCallHandler<ServerStatusResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo)
					throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		ServerStausRequestParams params = new ServerStausRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;

		RestApiClientSingleMethodAsyncTask<ServerStausRequestParams, ServerStatusResult> asyncTask = new RestApiClientSingleMethodAsyncTask<ServerStausRequestParams, ServerStatusResult>(
				this, "fetchServerStatusAsync", params, new ServerStatusRequestProvider(), new ServerStatusResponseParser(),
				null, asyncCallHandler);

		asyncTask.execute();
	}

	/**
	 * Sets only the push-subscription flag; hasMarkedFavourite and applicationId stay null, so
	 * UpdatePreferenceRequestProvider leaves both keys out of the preference object.
	 */
	public void updatePreferenceAsync(IRestApiAsyncCallHandler<UpdatePreferenceResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String appCode, boolean pushSubscribed)
					throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		UpdatePreferenceRequestParams params = new UpdatePreferenceRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.appCode = appCode;
		// The primitive boolean is autoboxed, so hasPushSubscribed is never null on this path and
		// the key is sent whether it is true or false.
		params.hasPushSubscribed = pushSubscribed;

		RestApiClientSingleMethodAsyncTask<UpdatePreferenceRequestParams, UpdatePreferenceResult> asyncTask = new RestApiClientSingleMethodAsyncTask<UpdatePreferenceRequestParams, UpdatePreferenceResult>(
				this, "UpdatePreferenceAsync", params, new UpdatePreferenceRequestProvider(),
				new UpdatePreferenceResponseParser(), null, asyncCallHandler);

		asyncTask.execute();
	}

	/**
	 * Favourite counterpart of the overload above, told apart only by parameter order (boolean
	 * before String); hasPushSubscribed stays null and is omitted from the request.
	 */
	public void updatePreferenceAsync(IRestApiAsyncCallHandler<UpdatePreferenceResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, boolean favorite, String appCode)
					throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		UpdatePreferenceRequestParams params = new UpdatePreferenceRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.appCode = appCode;
		// Autoboxed from a primitive, so hasMarkedFavourite is always sent by this overload.
		params.hasMarkedFavourite = favorite;

		RestApiClientSingleMethodAsyncTask<UpdatePreferenceRequestParams, UpdatePreferenceResult> asyncTask = new RestApiClientSingleMethodAsyncTask<UpdatePreferenceRequestParams, UpdatePreferenceResult>(
				this, "UpdatePreferenceAsync", params, new UpdatePreferenceRequestProvider(),
				new UpdatePreferenceResponseParser(), null, asyncCallHandler);

		asyncTask.execute();
	}

	/**
	 * Like the previous overload but also sends applicationId; favorite true with applicationId
	 * "7" gives a preference object with applicationId, appCode and hasMarkedFavourite, while a
	 * null applicationId drops that key.
	 */
	public void updatePreferenceAsync(IRestApiAsyncCallHandler<UpdatePreferenceResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, boolean favorite, String appCode, String applicationId)
					throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {

		UpdatePreferenceRequestParams params = new UpdatePreferenceRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.appCode = appCode;
		params.applicationId = applicationId;
		params.hasMarkedFavourite = favorite;

		RestApiClientSingleMethodAsyncTask<UpdatePreferenceRequestParams, UpdatePreferenceResult> asyncTask = new RestApiClientSingleMethodAsyncTask<UpdatePreferenceRequestParams, UpdatePreferenceResult>(
				this, "UpdatePreferenceAsync", params, new UpdatePreferenceRequestProvider(),
				new UpdatePreferenceResponseParser(), null, asyncCallHandler);

		asyncTask.execute();
	}

	/**
	 * Invokes the REST API to send the subscription e-mail for an application.
	 */
	public RestApiResult sendSubscriptionEMail(ConsumerLocationInfo consumerLocationInfo, String appId)
			throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {
		SubscriptionEmailParams params = new SubscriptionEmailParams();
		params.consumerLocationInfo = consumerLocationInfo;
		// appId must parse as a long, because SubscriptionEmailRequestProvider runs Long.parseLong
		// on it: "12" is sent as id 12, while null or "abc" fails with NumberFormatException.
		params.appId = appId;

		// Blocks until the parsed result returns; only its status is filled in by
		// SubscriptionEmailResponseParser.
		RestApiResult result = invokeWithExceptionHandling("subscriptionEmail", params,
				new SubscriptionEmailRequestProvider(), new SubscriptionEmailResponseParser(), null);
		return result;
	}

}
