/*
 * Shows a translucent progress dialog, then in the background fetches the journal info for the
 * app's id along with the consumer's location, and stores its articles and topics in
 * JournalContext. Any exception there is logged and turned into false, which shows an error dialog
 * after the progress dialog closes. On success the single AppInfo row is replaced with one typed
 * vJOURNAL, and JournalActivity starts in a cleared task with the app as its APPLICATION extra.
 */
package com.ralravo.android.application.ui.asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.journal.JournalContext;
import com.ralravo.android.application.journal.rest.FetchJournalInfoResult;
import com.ralravo.android.application.journal.rest.api.JournalApiClient;
import com.ralravo.android.application.ui.activity.JournalActivity;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AppInfo;

/**
 * Fetches a journal app's articles and topics, records it as the launched app and opens it.
 */
public class JournalLauncherTask extends AsyncTask<Void, Void, Boolean> {
	private static final String LOG_TAG = "JournalLauncherTask";

	private final Activity activity;
	private final Application app;
	private Dialog progressDialog;

	public JournalLauncherTask(Activity activity, Application app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new Dialog(activity, android.R.style.Theme_Translucent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.custom_progress_dialog);
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			FetchJournalInfoResult result = new JournalApiClient().fetchJournalInfo(
					LocationSessionUtils.getConsumerLocationInfo(), app.getId());
			// The articles and topics are stored here on the background thread, before
			// onPostExecute opens JournalActivity, so they are in place when it starts.
			JournalContext.getInstance().setArticles(result.getArticles());
			JournalContext.getInstance().setTopics(result.getTopics());
			return true;
		} catch (Exception e) {
			// Every failure of the call, whatever its kind, ends as false, so the user sees only
			// the generic server-error dialog.
			LogManager.error(LOG_TAG, "fetchJournalInfo failed", e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		progressDialog.dismiss();
		if (!success) {
			UIUtils.createMessageDialog(activity, R.string.app_title, R.string.RestApiErrorMessage_CODE_UNEXPECTED_SERVER_ERROR).show();
			return;
		}
		AppInfo info = new AppInfo();
		info.setId(app.getId());
		info.setName(app.getName());
		info.setType("vJOURNAL");
		// Deleting first keeps a single AppInfo row, which is now the journal.
		DatabaseContext.getInstance().getDaoSession().getAppInfoDao().deleteAll();
		DatabaseContext.getInstance().getDaoSession().getAppInfoDao().insert(info);
		Intent intent = new Intent(activity, JournalActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("APPLICATION", app);
		activity.startActivity(intent);
	}
}
