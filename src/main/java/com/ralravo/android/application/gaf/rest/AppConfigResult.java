/*
 * Adds the application tree to the session reply; its Application is the database model type,
 * which fetchAppConfig hands straight to ApplicationContext.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.consumeraccount.rest.ConsumerSessionResult;
import com.sybetix.android.database.model.Application;

/**
 * Response of the app definition call: the application tree as stored, plus the session.
 */
public class AppConfigResult extends ConsumerSessionResult {
	private Application application;

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}
}
