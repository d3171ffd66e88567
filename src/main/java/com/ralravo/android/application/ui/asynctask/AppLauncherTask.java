/*
 * Before the fetch it stores the app's secret and type in the session, raises the static isRunning
 * flag and shows a translucent progress dialog. AppRefreshTask later reloads by that stored
 * secret. The configuration is fetched in the background through BaseAppInitializer. Back on the
 * UI thread the flag drops and the dialog closes; a failed fetch or a missing ApplicationContext
 * application ends in an error dialog, and otherwise the single AppInfo row is replaced and the
 * main page opens.
 */
package com.ralravo.android.application.ui.asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;

import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.ModuleListActivity;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.AppInfo;

/**
 * Fetches the definition of a vPub, records it as the launched app and opens its main page: the
 * dashboard for TAB navigation, the module list otherwise.
 */
public class AppLauncherTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * True from onPreExecute until the task finishes or is cancelled. It is shared by all
	 * instances, so callers can check it before starting another launch.
	 */
	public static boolean isRunning;

	private final Activity activity;
	private final Application app;
	private Dialog progressDialog;

	public AppLauncherTask(Activity activity, Application app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected void onPreExecute() {
		isRunning = true;
		SessionContext.getInstance().setAppCode(app.getSecret());
		SessionContext.getInstance().setAppType(app.getAppType());
		progressDialog = new Dialog(activity, android.R.style.Theme_Translucent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.custom_progress_dialog);
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return new BaseAppInitializer().fetchAppConfig(new AppFrameworkRestApiClient(), activity, app.getSecret());
	}

	@Override
	protected void onCancelled() {
		isRunning = false;
		progressDialog.dismiss();
	}

	@Override
	protected void onPostExecute(Boolean success) {
		isRunning = false;
		progressDialog.dismiss();
		com.sybetix.android.database.model.Application application = ApplicationContext.getInstance().getApplication();
		if (!success || application == null) {
			UIUtils.createMessageDialog(activity, R.string.app_title, R.string.RestApiErrorMessage_CODE_UNEXPECTED_SERVER_ERROR).show();
			return;
		}
		AppInfo info = new AppInfo();
		info.setId(application.getId());
		info.setName(application.getName());
		info.setType("vPUB");
		// Calling deleteAll before insert keeps exactly one AppInfo row, the one for the launched
		// app.
		DatabaseContext.getInstance().getDaoSession().getAppInfoDao().deleteAll();
		DatabaseContext.getInstance().getDaoSession().getAppInfoDao().insert(info);
		if ("TAB".equalsIgnoreCase(application.getNavigationType())) {
			Intent intent = new Intent(activity, DashboardActivity.class);
			// The new-task and clear-task flags empty the back stack, so Back from the dashboard
			// does not return to the launching screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		} else {
			new LaunchActivityAction(ModuleListActivity.class, false).run(activity, activity);
		}
	}
}
