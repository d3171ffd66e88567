/*
 * Exposes the consumer account calls on top of RestApiClient: device registration, sign-up,
 * sign-in, sign-out, password change and forgotten password. Each method fills a request-params
 * object, then pairs it with a remote method name, a request provider and a response parser. Only
 * deviceRegister goes through the inherited invokeWithExceptionHandling and returns its result
 * directly. Every other method hands the same pieces, plus the caller's handler, to a
 * RestApiClientSingleMethodAsyncTask and calls execute(). Its outcome reaches the caller only
 * through that handler.
 */
package com.ralravo.android.consumeraccount.rest.api;

import com.ralravo.android.consumeraccount.rest.ChangePasswordRequestParams;
import com.ralravo.android.consumeraccount.rest.ChangePasswordRequestProvider;
import com.ralravo.android.consumeraccount.rest.ChangePasswordResponseParser;
import com.ralravo.android.consumeraccount.rest.ConsumerAccountResult;
import com.ralravo.android.consumeraccount.rest.ConsumerSessionResult;
import com.ralravo.android.consumeraccount.rest.DeviceRegisterRequestParams;
import com.ralravo.android.consumeraccount.rest.DeviceRegisterRequestProvider;
import com.ralravo.android.consumeraccount.rest.DeviceRegisterResponseParser;
import com.ralravo.android.consumeraccount.rest.ForgotPasswordRequestParams;
import com.ralravo.android.consumeraccount.rest.ForgotPasswordRequestProvider;
import com.ralravo.android.consumeraccount.rest.ForgotPasswordResponseParser;
import com.ralravo.android.consumeraccount.rest.SignInRequestParams;
import com.ralravo.android.consumeraccount.rest.SignInRequestProvider;
import com.ralravo.android.consumeraccount.rest.SignInResponseParser;
import com.ralravo.android.consumeraccount.rest.SignOutRequestParams;
import com.ralravo.android.consumeraccount.rest.SignOutRequestProvider;
import com.ralravo.android.consumeraccount.rest.SignOutResponseParser;
import com.ralravo.android.consumeraccount.rest.SignUpRequestParams;
import com.ralravo.android.consumeraccount.rest.SignUpRequestProvider;
import com.ralravo.android.consumeraccount.rest.SignUpResponseParser;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.ralravo.android.services.domainmodel.DeviceInfo;
import com.sybetix.android.database.DatabaseContext;

import java.util.Map;

public class ConsumerAccountRestApiClient extends RestApiClient {

	/**
	 * Returns the parsed ConsumerSessionResult directly instead of through a callback, unlike
	 * every other call in this class.
	 */
	public ConsumerSessionResult deviceRegister(
			ConsumerLocationInfo consumerLocationInfo, DeviceInfo deviceInfo,
			String packageName, String consumerSessionToken,
			String deviceId, int businessId)
			throws RestApiInvocationException, RestParserException,
			RemoteMethodHttpErrorException {

		// The session token and device id are written into the caller's own ConsumerLocationInfo,
		// so that object still carries them after this call. The request sends them inside
		// consumerLocationInfo.
		consumerLocationInfo.setSessionToken(consumerSessionToken);
		consumerLocationInfo.setDeviceId(deviceId);

		DeviceRegisterRequestParams requestParams = new DeviceRegisterRequestParams();

		requestParams.deviceInfo = deviceInfo;
		requestParams.packageName = packageName;
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.businessId = businessId;

		// "deviceRegister" names the remote method. The provider builds the request from
		// requestParams, and the parser turns the reply into the ConsumerSessionResult returned
		// here.
		ConsumerSessionResult result = invokeWithExceptionHandling(
				"deviceRegister", requestParams,
				new DeviceRegisterRequestProvider(),
				new DeviceRegisterResponseParser(), null);

		return result;
	}

	/**
	 * Sign-up variant that sends an arbitrary map of field values instead of the fixed username,
	 * password, name, external id and zip fields of the overload below. Both overloads target the
	 * same "signUp" method with the same provider and parser.
	 */
	public void signUpAsync(
			IRestApiAsyncCallHandler<ConsumerAccountResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo,
			Map<String, Object> values) throws RestApiInvocationException,
			RestParserException, RemoteMethodHttpErrorException {

		SignUpRequestParams requestParams = new SignUpRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.values = values;

		// Each call builds its own provider and parser instances along with its own params object.
		RestApiClientSingleMethodAsyncTask<SignUpRequestParams, ConsumerAccountResult> asyncCallrequestHandler = new RestApiClientSingleMethodAsyncTask<SignUpRequestParams, ConsumerAccountResult>(
				this, "signUp", requestParams, new SignUpRequestProvider(),
				new SignUpResponseParser(), null, asyncCallHandler);

		// Nothing is returned here; the ConsumerAccountResult reaches the caller only through
		// asyncCallHandler.
		asyncCallrequestHandler.execute();
	}

	public void signUpAsync(
			IRestApiAsyncCallHandler<ConsumerAccountResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String username,
			String password, String first_name, String last_name,
			String externalId, String customer_zip)
			throws RestApiInvocationException, RestParserException,
			RemoteMethodHttpErrorException {

		SignUpRequestParams requestParams = new SignUpRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		// Arguments are stored under different field names: first_name becomes firstName,
		// last_name becomes lastName, and customer_zip becomes zipCode.
		requestParams.username = username;
		requestParams.password = password;
		requestParams.firstName = first_name;
		requestParams.lastName = last_name;
		requestParams.externalId = externalId;
		requestParams.zipCode = customer_zip;

		RestApiClientSingleMethodAsyncTask<SignUpRequestParams, ConsumerAccountResult> asyncCallrequestHandler = new RestApiClientSingleMethodAsyncTask<SignUpRequestParams, ConsumerAccountResult>(
				this, "signUp", requestParams, new SignUpRequestProvider(),
				new SignUpResponseParser(), null, asyncCallHandler);

		asyncCallrequestHandler.execute();
	}

	public void signInAsync(
			IRestApiAsyncCallHandler<ConsumerAccountResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String email,
			String userPassword) throws RestApiInvocationException,
			RestParserException, RemoteMethodHttpErrorException {

		SignInRequestParams requestParams = new SignInRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		// The email argument is sent as the username field.
		requestParams.username = email;
		requestParams.password = userPassword;

		RestApiClientSingleMethodAsyncTask<SignInRequestParams, ConsumerAccountResult> asyncCallrequestHandler = new RestApiClientSingleMethodAsyncTask<SignInRequestParams, ConsumerAccountResult>(
				this, "signIn", requestParams, new SignInRequestProvider(),
				new SignInResponseParser(), null, asyncCallHandler);

		asyncCallrequestHandler.execute();
	}

	public void signOutAsync(
			IRestApiAsyncCallHandler<ConsumerAccountResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo)
			throws RestApiInvocationException, RestParserException,
			RemoteMethodHttpErrorException {

		SignOutRequestParams requestParams = new SignOutRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		// Every stored activity record is loaded from the local database on the calling thread
		// before the task is built. All of them travel with the sign-out request as its events.
		requestParams.events = DatabaseContext.getInstance().getDaoSession()
				.getActivityDataDao().loadAll();

		RestApiClientSingleMethodAsyncTask<SignOutRequestParams, ConsumerAccountResult> asyncCallrequestHandler = new RestApiClientSingleMethodAsyncTask<SignOutRequestParams, ConsumerAccountResult>(
				this, "signOut", requestParams, new SignOutRequestProvider(),
				new SignOutResponseParser(), null, asyncCallHandler);

		asyncCallrequestHandler.execute();
	}

	/**
	 * Password change with the old and new password. The remote method name is "resetPassword",
	 * but it uses the change-password provider and parser. Its handler receives a plain
	 * RestApiResult rather than a ConsumerAccountResult.
	 */
	public void resetPasswordAsync(
			IRestApiAsyncCallHandler<RestApiResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String emailAddress,
			String oldPassword, String newPassword)
			throws RestApiInvocationException, RestParserException,
			RemoteMethodHttpErrorException {
		ChangePasswordRequestParams requestParams = new ChangePasswordRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		requestParams.username = emailAddress;
		requestParams.oldPassword = oldPassword;
		requestParams.newPassword = newPassword;

		RestApiClientSingleMethodAsyncTask<ChangePasswordRequestParams, RestApiResult> asyncCallrequestHandler = new RestApiClientSingleMethodAsyncTask<ChangePasswordRequestParams, RestApiResult>(
				this, "resetPassword", requestParams,
				new ChangePasswordRequestProvider(),
				new ChangePasswordResponseParser(), null, asyncCallHandler);

		asyncCallrequestHandler.execute();
	}

	public void forgotPasswordAsync(
			IRestApiAsyncCallHandler<RestApiResult> asyncCallHandler,
			ConsumerLocationInfo consumerLocationInfo, String emailAddress)
			throws RestApiInvocationException, RestParserException,
			RemoteMethodHttpErrorException {
		ForgotPasswordRequestParams requestParams = new ForgotPasswordRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;
		// Only the email address, sent as username, and the location info go into this request.
		// The handler gets a plain RestApiResult.
		requestParams.username = emailAddress;

		RestApiClientSingleMethodAsyncTask<ForgotPasswordRequestParams, RestApiResult> asyncCallrequestHandler = new RestApiClientSingleMethodAsyncTask<ForgotPasswordRequestParams, RestApiResult>(
				this, "forgotPassword", requestParams,
				new ForgotPasswordRequestProvider(),
				new ForgotPasswordResponseParser(), null, asyncCallHandler);

		asyncCallrequestHandler.execute();
	}
}
