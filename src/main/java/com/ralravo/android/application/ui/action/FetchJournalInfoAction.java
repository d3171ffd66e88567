/*
 * Asynchronously requests info for one journal id with the consumer location info, but only when
 * AppSettings finds a network for the sending activity.
 */
package com.ralravo.android.application.ui.action;

import android.app.Activity;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.journal.rest.api.JournalApiClient;
import com.ralravo.android.application.ui.asynccallhandler.FetchJournalInfoAsyncCallHandler;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;

public class FetchJournalInfoAction implements IAction{
	private long journalId;
	public FetchJournalInfoAction(long journalId) {
		this.journalId = journalId;
	}

	@Override
	public void run(Object sender, IController controller) {
		// Both the network check and the handler use the sender cast to Activity, not the
		// controller. run must therefore receive an Activity as sender, or the cast throws
		// ClassCastException.
		if (AppSettings.getInstance().isNetworkAvailable((Activity)(sender)))
		{
			JournalApiClient journalApiClient = new JournalApiClient();
			journalApiClient.fetchJournalInfoAsync(new FetchJournalInfoAsyncCallHandler((Activity)(sender), -1),LocationSessionUtils.getConsumerLocationInfo(), journalId);
		}
	}
}
