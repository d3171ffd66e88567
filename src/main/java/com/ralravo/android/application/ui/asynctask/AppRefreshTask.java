/*
 * Fetches the app configuration in the background for the app code in the session, which
 * AppLauncherTask set. On success, if the screen is a RalravoActivity with a controller, its
 * fields are rebound and its background set again; on failure an error toast shows.
 */
package com.ralravo.android.application.ui.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.UIUtils;

/**
 * Reloads the definition of the current app and shows the given screen again with it.
 */
public class AppRefreshTask extends AsyncTask<Void, Void, Boolean> {

	private final Activity activity;

	public AppRefreshTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return new BaseAppInitializer().fetchAppConfig(new AppFrameworkRestApiClient(), activity,
				SessionContext.getInstance().getAppCode());
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// A successful fetch on another kind of activity, or on one without a controller, changes
		// nothing on screen.
		if (!success) {
			UIUtils.showErrorToast(activity, activity.getString(R.string.RestApiErrorMessage_CODE_UNEXPECTED_SERVER_ERROR));
		} else if (activity instanceof RalravoActivity && ((RalravoActivity) activity).getController() != null) {
			((RalravoActivity) activity).getController().rebindFieldsToUI();
			((RalravoActivity) activity).setBackground();
		}
	}
}
