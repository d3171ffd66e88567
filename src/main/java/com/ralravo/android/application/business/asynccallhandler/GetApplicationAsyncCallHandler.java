/*
 * Handles the reply of a REST call that returns a list of applications. It stores the list in
 * BusinessContext and then either launches an app at once or hands control back to the screen. An
 * app is launched at once only when the server reports a passkey match and the list holds exactly
 * one app. In that case the app's secret and type go into SessionContext, its id and name go into
 * BusinessContext, and a launcher is chosen by app type. Each failure type shows an error dialog
 * built from the server's title and message before the base class handles it.
 */
package com.ralravo.android.application.business.asynccallhandler;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.ApplicationListResult;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.dataservices.ViewCallback;
import com.ralravo.android.application.ui.asynctask.AppLauncherTask;
import com.ralravo.android.application.ui.asynctask.JournalLauncherTask;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.services.business.rest.RestApiAsyncCallHandlerBase;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

import java.util.List;

public class GetApplicationAsyncCallHandler extends RestApiAsyncCallHandlerBase<ApplicationListResult>
{
	private Activity activity;
	private Fragment fragment;
	private boolean isForFavorite;
	private ViewCallback callback;

	public GetApplicationAsyncCallHandler(Activity activity, Fragment fragment, boolean isForFavorite,
			ViewCallback callback)
	{
		super(activity, true, false);
		this.activity = activity;
		this.fragment = fragment;
		this.isForFavorite = isForFavorite;
		this.callback = callback;
	}

	@Override
	public void handleResult(ApplicationListResult result)
	{
		super.handleResult(result);
		if (result.getApplicationList() == null)
		{
			if (result.isPasskeyMatched() && result.getApplicationList().size() == 1)
			{
				Application app = BusinessContext.getInstance().getAppList().get(0);
				SessionContext.getInstance().setAppCode(app.getSecret());
				SessionContext.getInstance().setAppType(app.getAppType());
				BusinessContext.getInstance().setLaunchedAppId(String.valueOf(app.getId()));
				BusinessContext.getInstance().setLaunchedAppName(String.valueOf(app.getName()));

				if (app.getAppType().equals("VJOURNAL"))
				{
					new JournalLauncherTask(activity, app).execute();
				} else
				{
					new AppLauncherTask(activity, app).execute();
				}

			}
		} else
		{

			// With a callback, the list is always stored as the main app list, whatever
			// isForFavorite says.
			if (callback != null)
			{
				BusinessContext.getInstance().setAppList(result.getApplicationList());
				// Example: a passkey match with one app launches it straight away. Two apps, or no
				// passkey match, go to callback.onDataReceive so the screen can show the choices.
				if (result.isPasskeyMatched() && result.getApplicationList().size() == 1)
				{
					// Reads back the list stored two lines above, so this is the same element as
					// result.getApplicationList().get(0).
					Application app = BusinessContext.getInstance().getAppList().get(0);
					SessionContext.getInstance().setAppCode(app.getSecret());
					SessionContext.getInstance().setAppType(app.getAppType());
					BusinessContext.getInstance().setLaunchedAppId(String.valueOf(app.getId()));
					BusinessContext.getInstance().setLaunchedAppName(String.valueOf(app.getName()));

					// VJOURNAL apps open through JournalLauncherTask. Other types go through
					// Utils.handlePrevPubLunch here rather than AppLauncherTask.
					if (app.getAppType().equals("VJOURNAL"))
					{
						new JournalLauncherTask(activity, app).execute();
					} else
					{
						// Passes the signed-in consumer's subscriptions, or null when there is no
						// consumer.
						List list = ConsumerAccountContext.getInstance().getConsumer()!=null? ConsumerAccountContext.getInstance().getConsumer().getSubscription():null;
						Utils.handlePrevPubLunch(activity, app,list,false);
						
					}
				} else
				{
					callback.onDataReceive(fragment);
				}
			} else
			{

				// Without a callback, isForFavorite decides whether the result replaces the
				// favorites list or the main app list.
				if (isForFavorite)
				{
					BusinessContext.getInstance().setAppFavoritesList(result.getApplicationList());
				} else
				{
					BusinessContext.getInstance().setAppList(result.getApplicationList());
				}
				if (result.isPasskeyMatched() && result.getApplicationList().size() == 1)
				{
					// Uses the result list directly, which fits both targets, because in the
					// favorite case the main app list was not updated.
					Application app = result.getApplicationList().get(0);
					SessionContext.getInstance().setAppCode(app.getSecret());
					SessionContext.getInstance().setAppType(app.getAppType());
					BusinessContext.getInstance().setLaunchedAppId(String.valueOf(app.getId()));
					BusinessContext.getInstance().setLaunchedAppName(String.valueOf(app.getName()));

					if (app.getAppType().equals("VJOURNAL"))
					{
						new JournalLauncherTask(activity, app).execute();
					} else
					{
						new AppLauncherTask(activity, app).execute();
					}
				}
				// Runs on every reply that has a list and no callback, including replies that
				// started a launch just above.
				fragment.onResume();
			}
		}
	}

	@Override
	public void handleException(RestApiInvocationException exception)
	{
		// The dialog is shown before the base class handles the exception.
		RestApiResponseStatus status = exception.getInvocationStatus();
		UIUtils.createErrorDialog(activity, status.getResponseTitle(), status.getResponseMessage()).show();
		super.handleException(exception);
	}

	@Override
	protected int getProgressDialogTextResourceId()
	{
		// Text resource shown in the progress dialog while the request runs.
		return R.string.searchStr;
	}

	@Override
	public void handleException(RestParserException exception)
	{
		RestApiResponseStatus status = exception.getInvocationStatus();
		UIUtils.createErrorDialog(activity, status.getResponseTitle(), status.getResponseMessage()).show();
		super.handleException(exception);
	}

	@Override
	public void handleException(RemoteMethodHttpErrorException e)
	{
		UIUtils.createErrorDialog(activity, e.getResponseTitle(), e.getResponseMessage()).show();
		super.handleException(e);
	}
}
