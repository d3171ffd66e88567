/*
 * Takes the code and format of a scanned card, stores them in the session as the lunch payload,
 * then runs the controller through disengage and engage so the screen shows the new payload.
 */
package com.ralravo.android.application.ui.activity;

import com.ralravo.android.application.SessionContext;

/**
 * Screen of the LunchTodayController; all behaviour comes from the controller and the base, but for
 * a scanned card (the tab group's Update): its code and format become the lunch payload.
 */
public class LunchTodayActivity extends RalravoActivityBase {

	@Override
	public void handleActivityResult(String result, String format) {
		SessionContext.getInstance().setLunchPayLoad(result);
		SessionContext.getInstance().setLunchPayLoadFormat(format);
		// disengage saves the session; engage draws the payload
		getController().disengage();
		getController().engage();
	}
}
