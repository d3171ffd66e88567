/*
 * Clears per-user session state: account fields and token in ConsumerAccountContext, plus the
 * notification flag and lunch payload in SessionContext, then resets ApplicationContext.
 */
package com.ralravo.android.application;

import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;

public final class SessionUtils {

	private SessionUtils() {

	}

	public static void cleanUpSession() {
		 ConsumerAccountContext.getInstance().setUserName(null);
		 ConsumerAccountContext.getInstance().setEmailAddress(null);
		 ConsumerAccountContext.getInstance().setFirstName(null);
		 ConsumerAccountContext.getInstance().setLastName(null);
		 ConsumerAccountContext.getInstance().setConsumer(null);
		 ConsumerAccountContext.getInstance().setSignedUp(false);
		 SessionContext.getInstance().setDeviceRegisteredForNotification(false);
		 ConsumerAccountContext.getInstance().setLoginMode(0);
		ConsumerAccountContext.getInstance().setSessionToken(null);
		//Lunch
		SessionContext.getInstance().setLunchPayLoad(null);
		// A null format makes getLunchPayLoadFormat return CODE_128 again.
		SessionContext.getInstance().setLunchPayLoadFormat(null);
		// Called last, after the per-user fields above are cleared.
		ApplicationContext.getInstance().reset();
		
	}

}
