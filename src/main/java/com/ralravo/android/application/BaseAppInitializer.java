/*
 * Keeps the server address, API version, secret key and session token in static fields and copies
 * them into InitializationApi and CoreSettings. It also makes the two startup calls, fetching the
 * app definition and registering the device, on the caller's thread. The static fields are set
 * when the class loads, so RalravoApplication must already exist by then. SECRET_KEY and
 * SESSION_TOKEN stay null until something assigns them, so assign them before initServerConfig or
 * initSecretKey pushes them.
 */
package com.ralravo.android.application;

import android.app.Activity;
import android.content.Context;

import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.rest.AppConfigResult;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.ConsumerSessionUtils;
import com.ralravo.android.consumeraccount.rest.ConsumerSessionResult;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.RalravoApplication;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;

/**
 * Server, version and key settings shared by the app flavours; the domain and port come from the
 * string resources server_domain and server_port.
 */
public class BaseAppInitializer {
	private final static String LOG_TAG = "BaseAppInitializer";

	public static String SERVER_URL_APP = "/consumer/api/service";
	public static String SERVER_URL_DOMAIN = RalravoApplication.getInstance().getString(R.string.server_domain);
	/**
	 * Integer.parseInt throws NumberFormatException when the class loads if the server_port
	 * resource is not a whole number.
	 */
	public static int SERVER_URL_PORT = Integer.parseInt(RalravoApplication.getInstance().getString(R.string.server_port));
	public static String SERVER_URL_PROTOCOL = "https";
	/**
	 * VERSION starts as the version InitializationApi already reports, so initServerConfig writes
	 * the same value back unless VERSION is changed first.
	 */
	public static String VERSION = InitializationApi.getInstance().getVersion();
	public static String SECRET_KEY;
	public static String SESSION_TOKEN;

	public void initServerConfig() {
		InitializationApi initApi = InitializationApi.getInstance();
		initApi.setServerUrlApp(SERVER_URL_APP);
		initApi.setServerUrlDomain(SERVER_URL_DOMAIN);
		initApi.setServerUrlPort(SERVER_URL_PORT);
		initApi.setServerUrlProtocol(SERVER_URL_PROTOCOL);
		initApi.setVersion(VERSION);
		initApi.setSecretKey(SECRET_KEY);
		// The token goes to CoreSettings, while every other value goes to the shared
		// InitializationApi instance.
		CoreSettings.SESSION_TOKEN = SESSION_TOKEN;
	}

	/**
	 * Pushes only the token and the key, for when these change after the server config has been
	 * set.
	 */
	public void initSecretKey() {
		CoreSettings.SESSION_TOKEN = SESSION_TOKEN;
		InitializationApi.getInstance().setSecretKey(SECRET_KEY);
	}

	/**
	 * Fetches the app with the given code and makes it the current application. Runs on the
	 * calling thread; true only when the server answers with code "0".
	 */
	public boolean fetchAppConfig(AppFrameworkRestApiClient gafApi, Context context, String appCode) {
		try {
			// Location, session token, device id and business id are read from the shared contexts
			// when the call runs, so they must be set beforehand.
			AppConfigResult result = gafApi.fetchAppConfig(LocationSessionUtils.getConsumerLocationInfo(), null,
					CoreContext.getInstance().getSessionToken(), ConsumerAccountContext.getInstance().getDeviceId(),
					ConsumerAccountContext.getInstance().getBusinessId(), appCode, -1L);
			// A missing status, any response code other than "0", or a missing application leaves
			// the current application as it was and returns false.
			if (result.getStatus() != null && "0".equals(result.getStatus().getResponseCode())
					&& result.getApplication() != null) {
				ApplicationContext.getInstance().setApplication(result.getApplication());
				return true;
			}
		} catch (Exception e) {
			// Every exception, from the network or from parsing, is logged and becomes false, so
			// no exception reaches the caller.
			LogManager.error(LOG_TAG, "fetchAppConfig failed", e);
		}
		return false;
	}

	/**
	 * Registers this device and keeps the session token the server gives it; null on failure.
	 */
	public ConsumerSessionResult deviceRegister(ConsumerAccountRestApiClient api, Activity activity) {
		try {
			ConsumerSessionResult result = api.deviceRegister(LocationSessionUtils.getConsumerLocationInfo(),
					ConsumerSessionUtils.getDeviceInfo(activity), activity.getPackageName(),
					CoreContext.getInstance().getSessionToken(), ConsumerAccountContext.getInstance().getDeviceId(),
					ConsumerAccountContext.getInstance().getBusinessId());
			// A reply without a session is still returned, and the stored session token keeps its
			// old value.
			if (result.getSession() != null) {
				ConsumerAccountContext.getInstance().setSessionToken(result.getSession().getToken());
			}
			return result;
		} catch (Exception e) {
			// Any exception, including a null reply, is logged and null is returned, so callers
			// must check for null.
			LogManager.error(LOG_TAG, "deviceRegister failed", e);
			return null;
		}
	}
}
