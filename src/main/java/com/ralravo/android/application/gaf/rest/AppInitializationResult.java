/*
 * Result of the initialization call. It adds the parsed application and a push-subscription flag
 * to the consumer session result, and toString prints both.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.consumeraccount.rest.ConsumerSessionResult;
import com.sybetix.android.database.model.Application;

public class AppInitializationResult extends ConsumerSessionResult {

	private Application application;
	/**
	 * A boxed Boolean, so it stays null until the setter is called.
	 */
	private Boolean isPushNotificationSubscribed;

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public Boolean getIsPushNotificationSubscribed() {
		return isPushNotificationSubscribed;
	}

	public void setIsPushNotificationSubscribed(Boolean isPushNotificationSubscribed) {
		this.isPushNotificationSubscribed = isPushNotificationSubscribed;
	}

	@Override
	public String toString() {
		return "AppInitializationResult{" +
				"application=" + application +
				", isPushNotificationSubscribed=" + isPushNotificationSubscribed +
				'}';
	}
}
