/*
 * Client for the notification endpoints. sendDeviceToken runs on the caller's thread: it fills
 * DeviceTokenRequestParams and passes them with the device-token provider and parser to
 * invokeWithExceptionHandling, returning its result. fetchNotificationsAsync builds
 * NotificationsRequestParams and hands them with the search provider and parser to a
 * RestApiClientSingleMethodAsyncTask, then returns at once. The caller's handler receives the
 * NotificationsResult.
 */
package com.ralravo.android.fs.notification.rest.api;

import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.fs.notification.rest.DeviceTokenRequestParams;
import com.ralravo.android.fs.notification.rest.DeviceTokenRequestProvider;
import com.ralravo.android.fs.notification.rest.DeviceTokenResponseParser;
import com.ralravo.android.fs.notification.rest.NotificationsRequestParams;
import com.ralravo.android.fs.notification.rest.NotificationsRequestProvider;
import com.ralravo.android.fs.notification.rest.NotificationsResponseParser;
import com.ralravo.android.fs.notification.rest.NotificationsResult;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.ralravo.android.services.domainmodel.DeviceInfo;

public class NotificationRestApiClient extends RestApiClient {

	public NotificationRestApiClient(){
		super();
	}

	public RestApiResult sendDeviceToken(ConsumerLocationInfo consumerLocationInfo,
			DeviceInfo deviceInfo, String sessionToken,
			String requiredDeviceId, int businessId, String deviceToken)
					throws RestApiInvocationException, RestParserException,
					RemoteMethodHttpErrorException {

		// The caller's consumerLocationInfo is modified in place, so the session token and device
		// id stay set on that object after the call; a null argument throws NullPointerException
		// here.
		consumerLocationInfo.setSessionToken(sessionToken);
		consumerLocationInfo.setDeviceId(requiredDeviceId);

		DeviceTokenRequestParams params = new DeviceTokenRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.businessId = businessId;
		params.deviceToken = deviceToken;
		// The handset type is always "Android" regardless of the caller.
		params.handsetType = "Android";

		// The first argument is this method's name, the same role the async call's method-name
		// argument plays; the declared exceptions come out of this call to the caller.
		RestApiResult result = invokeWithExceptionHandling("sendDeviceToken", params,
				new DeviceTokenRequestProvider(), new DeviceTokenResponseParser(),
				null);
		return result;
	}

	/**
	 * Unlike sendDeviceToken, this sets no session token or device id on consumerLocationInfo and
	 * passes it as given.
	 */
	public void fetchNotificationsAsync(IRestApiAsyncCallHandler<NotificationsResult> asyncCallHandler, ConsumerLocationInfo consumerLocationInfo, int businessId) {
		NotificationsRequestParams params = new NotificationsRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.businessId = businessId;

		(new RestApiClientSingleMethodAsyncTask<>(
				this, // the REST API Client to be used
				"fetchNotificationsAsync", // name of this method (for allowing url overrides in config file)
				params, // args params to pass into the request provider
				new NotificationsRequestProvider(), // request provider instance,
				new NotificationsResponseParser(), // response parser instance
				null, // url overrider or null
				asyncCallHandler //async call event handler
		)).execute();
	}
}
