/*
 * Handles the reply of a REST call that returns a list of businesses, and can launch a business,
 * open a channel or store the list for display. If the reply has a business passkey match, the
 * first business is turned into an Application and started through BusinessLauncherTask. That task
 * reports back through AppLaunchAsyncResponse, which records the app and launches it by type. If
 * the reply has a channel passkey match, the channel screen opens instead. Otherwise the list is
 * stored in BusinessContext and the view is told through the callback or refreshed through
 * onResume. Failures show an error dialog and then go to the base class.
 */
package com.ralravo.android.application.business.asynccallhandler;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.BusinessListResult;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.dataservices.ViewCallback;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.ChannelDetailsActivity;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.asynctask.BusinessLauncherTask;
import com.ralravo.android.application.ui.asynctask.JournalLauncherTask;
import com.ralravo.android.application.ui.fragment.AppSearchFragment;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.contacts.ContactsContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.services.business.rest.RestApiAsyncCallHandlerBase;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

import java.util.List;

public class GetBusinessAsyncCallHandler extends RestApiAsyncCallHandlerBase<BusinessListResult>
{
	private FragmentActivity activity;
	private Fragment fragment;
	private boolean isForFavorite;
	private ViewCallback callback;

	public GetBusinessAsyncCallHandler(FragmentActivity activity, Fragment fragment, boolean isForFavorite,
			ViewCallback callback)
	{
		// The second base-constructor argument is false only when the fragment is an
		// AppSearchFragment, and true for every other fragment.
		super(activity, fragment instanceof AppSearchFragment ? false : true, false);
		this.activity = activity;
		this.fragment = fragment;
		this.isForFavorite = isForFavorite;
		this.callback = callback;
	}

	@Override
	public void handleResult(BusinessListResult result)
	{
		super.handleResult(result);
		// A reply with a null business list does nothing past the base class's handling.
		if (result.getBusinessList() != null)
		{
			if (callback != null)
			{
				// A business passkey match is checked first, so it wins over a channel passkey
				// match when both are set.
				if (result.isPasskeyMatched())
				{

					launchBusiness(result.getBusinessList().get(0), activity);
				} else if (result.isChannelPasskeyMatched())
				{
					// The channel path needs at least one business, because the channel id is
					// taken from the first entry.
					if (result.getBusinessList().size() > 0)
					{
						launchChannel(result.getBusinessList().get(0).getChannelId());
					}
				} else
				{
					// Example: with businessSearch true, the result fills only the search list and
					// isBusinessLoaded is left unchanged. With it false, the main list is replaced
					// and isBusinessLoaded becomes true.
					if (BusinessContext.getInstance().businessSearch)
						BusinessContext.getInstance().setSearchBusinessList(result.getBusinessList());
					else
					{
						BusinessContext.getInstance().setBusinessList(result.getBusinessList());
						BusinessContext.getInstance().isBusinessLoaded = true;
					}
					callback.onDataReceive(fragment);
				}
			} else
			{
				// Without a callback, isBusinessLoaded is never set, and the list goes to
				// favorites or to the main list depending on isForFavorite.
				if (isForFavorite)
				{
					BusinessContext.getInstance().setFavoritesList(result.getBusinessList());
				} else
				{
					BusinessContext.getInstance().setBusinessList(result.getBusinessList());
				}
				if (result.isPasskeyMatched())
				{
					launchBusiness(result.getBusinessList().get(0), activity);
				} else
				{
					fragment.onResume();
				}
			}
		}
	}

	@Override
	public void handleException(RestApiInvocationException exception)
	{
		RestApiResponseStatus status = exception.getInvocationStatus();
		UIUtils.createErrorDialog(activity, status.getResponseTitle(), status.getResponseMessage()).show();
		super.handleException(exception);
	}

	@Override
	protected int getProgressDialogTextResourceId()
	{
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

	/**
	 * An inner, non-static class, so launchFinish can use the outer handler's activity and
	 * getActivity().
	 */
	class AppLaunchAsyncResponse implements BusinessLauncherTask.BusinessAsyncResponse
	{

		private Application app;

		public AppLaunchAsyncResponse(Application app)
		{
			this.app = app;
		}

		@Override
		public void launchFinish()
		{
			SessionContext.getInstance().setAppCode(app.getSecret());
			SessionContext.getInstance().setAppType(app.getAppType());
			BusinessContext.getInstance().setLaunchedAppId(String.valueOf(app.getId()));
			BusinessContext.getInstance().setLaunchedAppName(app.getName());

			// For a VJOURNAL app: a signed-in consumer gets the journal launched. Otherwise, only
			// when the activity is a BusinessListActivity, the app is saved in Utilities and the
			// login screen opens for a result. In any other case nothing is launched.
			if (app.getAppType().equals("VJOURNAL"))
			{

				if (ConsumerAccountContext.getInstance().isAuthendicated())
				{
					SessionContext.getInstance().setAppCode(app.getSecret());
					// Writes the shared static CoreSettings.APP_NAME, so every reader of that
					// field now sees this app's name.
					CoreSettings.APP_NAME = app.getName();
					LocationContext.getInstance().reset();
					BusinessContext.getInstance().setLaunchedAppId(String.valueOf(app.getId()));
					BusinessContext.getInstance().setLaunchedAppName(String.valueOf(app.getName()));
					new JournalLauncherTask(activity, app).execute();
				} else if (activity instanceof BusinessListActivity)
				{
					Utilities.getInstance().setmCurrentvPub(app);
					activity.startActivityForResult(new Intent(activity, Login_New_Activity.class),
							786);
				}
			} else
			{
				// Non-journal apps go through Utils.handlePrevPubLunch with the consumer's
				// subscriptions, or with null when no consumer is signed in.
				List list = ConsumerAccountContext.getInstance().getConsumer()!=null?ConsumerAccountContext.getInstance().getConsumer().getSubscription():null;
				Utils.handlePrevPubLunch(getActivity(), app,list,false);
			}

		}
	}

	// builds the application of the given business and launches it
	public void launchBusiness(Business business, Activity act)
	{
		// Clears search text, the feature search list, contacts and location state, so the new
		// business does not start with what the previous one left behind.
		LocationContext.getInstance().setSearchText("");
		ApplicationContext.getInstance().setFeatureSearchText("");
		ApplicationContext.getInstance().getFeatureSearchList().clear();
		ContactsContext.getInstance().reset();
		LocationContext.getInstance().reset();
		// The Application is built only from fields already in the Business (application id, app
		// code as secret, label, name, type and lock), with no further request to the server.
		Application app = new Application();
		app.setId(business.getApplicationId());
		app.setSecret(business.getAppCode());
		app.setLabel(business.getLabel());
		app.setName(business.getName());
		app.setAppType(business.getAppType());
		app.setLock(business.getApplicationLock());
		new BusinessLauncherTask(act, new AppLaunchAsyncResponse(app)).execute();
		// The launched business id and label are saved right after the task is started. The id
		// goes to both CoreContext and ChannelContext through setLaunchedBusinessId.
		BusinessContext.getInstance().setLaunchedBusinessId(String.valueOf(business.getId()));
		BusinessContext.getInstance().setLaunchedBusinessName(String.valueOf(business.getLabel()));
	}

	// launch channel
	private void launchChannel(long id)
	{
		// Uses the base class's getActivity() rather than the activity field, and passes the
		// channel id as a long under the "CHANNEL_ID" extra.
		Intent intent = new Intent(getActivity(), ChannelDetailsActivity.class);
		intent.putExtra("CHANNEL_ID", id);
		getActivity().startActivity(intent);

	}
}
