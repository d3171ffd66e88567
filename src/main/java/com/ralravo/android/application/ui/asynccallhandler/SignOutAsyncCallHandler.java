/*
 * Handles the server's reply to a sign-out request by removing the signed-in user's data from the
 * device and then moving the UI to a signed-out screen. On a non-null result, handleResult first
 * unsubscribes the push topics recorded in the local preference rows, then deletes those rows. It
 * resets the account and business singletons, clears cached form and feedback input, and empties
 * several database tables and the saved playlist keys. The navigateToHome flag then picks the exit
 * path: a home-style screen in a fresh task, or restoring the launched app's push subscription,
 * reopening its dashboard and finishing this activity.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.domainmodel.InputValues;
import com.ralravo.android.application.gaf.ui.FormBuilder;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.OpenVpubActivity;
import com.ralravo.android.application.ui.activity.UserLoginDetailsActivity;
import com.ralravo.android.application.ui.playlist.PlayListContext;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.rest.ConsumerAccountResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.notification.NotificationUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.ApplicationPreference;
import com.sybetix.android.database.utis.ApplicationPreferenceDBUtils;
import com.sybetix.android.document.FeedbackInputValues;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SignOutAsyncCallHandler extends
        com.ralravo.android.services.business.rest.RestApiAsyncCallHandlerBase<ConsumerAccountResult> {

	/**
	 * Screen used for toasts, shared preferences and starting the next activity. Either
	 * constructor sets it.
	 */
	Activity activity;
	/**
	 * Chooses the exit path in handleResult. Only the Activity constructor sets it, so the
	 * controller constructor leaves it false and takes the dashboard-and-finish path.
	 */
	boolean navigateToHome;

	/**
	 * Null when built with the Activity constructor. handleResult then skips rebinding the UI.
	 */
	IController controller;

	public SignOutAsyncCallHandler(IController controller) {
		super(controller, true, false);
		this.controller = controller;
		activity = controller.getActivity();
	}

	public SignOutAsyncCallHandler(Activity activit, boolean navigateToHome) {
		super(activit, true, false);
		this.activity = activit;
		this.navigateToHome = navigateToHome;
	}

	@Override
	public void handleResult(ConsumerAccountResult result) {
		// The base handler runs first. The login-status flag below is reset even when result is
		// null, but all cleanup needs a non-null result.
		super.handleResult(result);
		BusinessContext.getInstance().loginStatusUpdate = false;

		if (result != null) {

			// Must run before the deleteAll that follows, because it reads those preference rows
			// to know which push topics to unsubscribe.
			clearSubscribtion();

			DatabaseContext.getInstance().getDaoSession()
					.getApplicationPreferenceDao().deleteAll();

			// The reply supplies the session token used from now on, while the profile fields are
			// nulled.
			ConsumerAccountContext.getInstance().setSessionToken(
					result.getSessionToken());
			ConsumerAccountContext.getInstance().setEmailAddress(null);
			ConsumerAccountContext.getInstance().setFirstName(null);
			ConsumerAccountContext.getInstance().setLastName(null);
			ConsumerAccountContext.getInstance().setPassword(null);
			ConsumerAccountContext.getInstance().setProvider(null);
			ConsumerAccountContext.getInstance().clearFavoriteApps(getActivity());
			
			BusinessContext.getInstance().getAppFavoritesList().clear();
			
			ConsumerAccountContext.getInstance().setLoginMode(3);
			// Authentication status changes only if the reply includes a session; otherwise the
			// previous value stays.
			if (result.getSession() != null) {
				ConsumerAccountContext.getInstance().setAuthendicated(
						result.getSession().isAuthenticated());
			}

			if (controller != null) {
				controller.rebindFieldsToUI();
			}
			UIUtils.showLongToast(activity, "You have been signed out.");

			FormBuilder.getInputBitMap().clear();
			InputValues.clear();
			
			FeedbackInputValues.clear();

			DatabaseContext.getInstance().getDaoSession().getSubmissionDao()
					.deleteAll();
			DatabaseContext.getInstance().getDaoSession().getPlayListItemDao()
					.deleteAll();
			DatabaseContext.getInstance().getDaoSession().getPlayListDao()
					.deleteAll();
			DatabaseContext.getInstance().getDaoSession().getConsumerInfoDao()
					.deleteAll();
			DatabaseContext.getInstance().getDaoSession()
					.getAttachmentDataDao().deleteAll();
			DatabaseContext.getInstance().getDaoSession()
					.getLocalAttachmentDataDao().deleteAll();
			PlayListContext.getInstance().clearPlayList();
			
			GlobalSharedPrefs globalSharedPrefs =new GlobalSharedPrefs(activity);
			
			// Drop all saved playlist entries
			Set<String> keys = globalSharedPrefs.getAllKeys();
			Iterator<String> itr = keys.iterator();
			// Keys match by prefix, so every key starting with mPlayListSaveKey is cleared,
			// whatever suffix follows.
			while (itr.hasNext()) {
				String tempkey = itr.next();

				if (tempkey.startsWith("mPlayListSaveKey")) {
					globalSharedPrefs.clearData(tempkey);
				}					

			}

			if (navigateToHome) {

				BusinessContext.getInstance().navigateToHome = true;
				Intent mIntent = null;
			
				// The first true flag wins: with both flags set, OpenVpubActivity opens; with
				// neither set, the business list opens.
				if (globalSharedPrefs.getBooleanData("singleBusinessWIthSingleVpub")) {
					mIntent = new Intent(activity,OpenVpubActivity.class);
					
				}else if (globalSharedPrefs.getBooleanData("singleBusinessWIthMultiVpub")) {
					mIntent = new Intent(activity, BusinessTabActivity.class);
					mIntent.putExtra("Selection", "1");
					
				} else {
					mIntent = new Intent(activity, BusinessListActivity.class);
									
				}
				// NEW_TASK with CLEAR_TASK removes the task's existing activities, so Back cannot
				// return to screens from the signed-in session.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(mIntent);
				// Only the login-details screen is finished explicitly on this path.
				if (activity instanceof UserLoginDetailsActivity){
				    activity.finish();
				}

			} else {

				Application launchedApplication = ApplicationContext
						.getInstance().getApplication();

				// Push subscription for the launched app follows its stored preference. Null means
				// there is no entry, so the app is subscribed and the preference is saved as true.
				// True resubscribes, and false unsubscribes. The preference table was emptied
				// earlier in this method, so this depends on what isSubscribed returns for a
				// missing row.
				if (launchedApplication != null) {

					//For Sign out User
					if (ApplicationPreferenceDBUtils
							.isSubscribed(launchedApplication.getId()) == null) {

						NotificationUtils.subscribeOnly(String
								.valueOf(launchedApplication.getId()));
						ApplicationPreferenceDBUtils
								.saveSubscribePreference(launchedApplication
										.getId(), true);
					} else if (ApplicationPreferenceDBUtils
							.isSubscribed(launchedApplication.getId())) {

						NotificationUtils.subscribe(String
								.valueOf(launchedApplication.getId()));
					} else {

						NotificationUtils.unsubscribe(String
								.valueOf(launchedApplication.getId()));
					}

					// Only TAB navigation reopens the dashboard, always in a cleared task. When a
					// dashboard instance already exists, it is finished after the new one is
					// started.
					if (launchedApplication.getNavigationType().equals(
							"TAB")) {

						if (DashboardActivity.getINSTANCE() != null) {

							Intent mIntent = new Intent(activity,
									DashboardActivity.class);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							activity.startActivity(mIntent);
							DashboardActivity.getINSTANCE().finish();
						} else {
							Intent mIntent = new Intent(activity,
									DashboardActivity.class);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							activity.startActivity(mIntent);
						}
					}

				}
				// The current screen is finished on this path whether or not an application was
				// launched.
				if (activity != null) {

					activity.finish();
				}

			}
		}

	}

	@Override
	public void handleException(RestApiInvocationException exception) {
		// Each failure handler shows the server's response message in a short toast before
		// deferring to the base handler.
		RestApiResponseStatus invocationStatus = exception
				.getInvocationStatus();
		Toast.makeText(getActivity(), invocationStatus.getResponseMessage(),
				Toast.LENGTH_SHORT).show();
		super.handleException(exception);
	}

	@Override
	protected int getProgressDialogTextResourceId() {
		return R.string.signOut;
	}

	@Override
	public void handleException(RestParserException exception) {

		RestApiResponseStatus invocationStatus = exception
				.getInvocationStatus();
		Toast.makeText(getActivity(), invocationStatus.getResponseMessage(),
				Toast.LENGTH_SHORT).show();
		super.handleException(exception);
	}

	@Override
	public void handleException(RemoteMethodHttpErrorException e) {
		Toast.makeText(getActivity(), e.getResponseMessage(),
				Toast.LENGTH_SHORT).show();
		super.handleException(e);
	}

	
	/**
	 * Unsubscribes each application whose stored row has hasPushSubscribed true; a null flag
	 * counts as not subscribed. This method only reads the rows, and the caller deletes them.
	 */
	private void clearSubscribtion() {

		List<ApplicationPreference> preferences = DatabaseContext.getInstance()
				.getDaoSession().getApplicationPreferenceDao().loadAll();

		for (ApplicationPreference preference : preferences) {

			if (preference.getHasPushSubscribed() != null
					&& preference.getHasPushSubscribed()) {

				NotificationUtils.unsubscribe(String.valueOf(preference
						.getApplicationId()));
			}

		}
	}

}
