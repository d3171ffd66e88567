/*
 * Handles the server's reply to a sign-up request, storing the new user's session and profile and
 * then routing the UI according to how sign-up was started. With an authenticated session,
 * handleResult drops the previous user's push topics and preference rows, fills the account
 * singleton from the returned consumer, and saves the consumer's preferences, subscribing where
 * flagged. When a controller is present, flags set by a constructor or setters pick one follow-up,
 * checked in a fixed order. Without a controller, the LogInUpCallback is told to go ahead. Errors
 * are toasted, copied to AutomationHelperClass and passed to the base handler.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.dataservices.LogInUpCallback;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.action.LaunchCatalogActivityAction;
import com.ralravo.android.application.ui.activity.CatalogsActivity;
import com.ralravo.android.application.ui.activity.ContactsSearchActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.DocumentGroupActivity;
import com.ralravo.android.application.ui.activity.FormActivity;
import com.ralravo.android.application.ui.activity.StoreFinderActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.domainmodel.Consumer;
import com.ralravo.android.consumeraccount.rest.ConsumerAccountResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.notification.NotificationUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.ApplicationPreference;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.utis.ApplicationPreferenceDBUtils;

import java.util.List;

public class SignUpAsyncCallHandler extends
        com.ralravo.android.services.business.rest.RestApiAsyncCallHandlerBase<ConsumerAccountResult> {

	/**
	 * Null when built with the Activity-and-callback constructor. handleResult uses that null to
	 * take the callback path instead of UI routing.
	 */
	IController controller;
	private Activity act;
	/**
	 * Only invoked when controller is null.
	 */
	private LogInUpCallback mCallback;

	/**
	 * Set through the setters or the second constructor. handleResult tests forRestrictedModule,
	 * isForAddToFavorite, isForPushNotification, isForAddToPlaylist, isFromProcedure and
	 * isFromSliderMenu in that order, so the first true one decides the follow-up.
	 */
	private boolean isFromPlayList, isFromFavorite, isFromProcedure,
			isFromAttachment, forRestrictedModule, isFromSliderMenu,
			isForAddToFavorite, isForAddToPlaylist, isForPushNotification;

	public SignUpAsyncCallHandler(IController controller) {
		super(controller, true, false);
		this.controller = controller;
	}

	public SignUpAsyncCallHandler(IController controller,
			boolean forRestrictedModule, boolean isFromSliderMenu) {
		super(controller, true, false);
		this.controller = controller;
		this.forRestrictedModule = forRestrictedModule;
		this.isFromSliderMenu = isFromSliderMenu;
	}

	public SignUpAsyncCallHandler(Activity act, LogInUpCallback mCallback) {
		super(act, true, false);
		this.act = act;
		this.mCallback = mCallback;
	}

	@Override
	public void handleResult(ConsumerAccountResult result) {

		super.handleResult(result);

		// The session token is stored for any non-null reply, even one without a consumer.
		if (result != null) {
			ConsumerAccountContext.getInstance().setSessionToken(
					result.getSessionToken());

			Consumer consumer = result.getConsumer();

			if (consumer != null) {

				// Profile data and preferences replace the previous user's only when the session
				// is authenticated. An unauthenticated reply with a consumer still keeps the token
				// and saves favorites below.
				if (result.getSession() != null
						&& result.getSession().isAuthenticated()) {
					
					// Reads the old preference rows to unsubscribe them, so it must come before
					// the deleteAll that follows.
					clearSubscribtion();
					//For Sign in User
					DatabaseContext.getInstance().getDaoSession()
					        .getApplicationPreferenceDao().deleteAll();

					ConsumerAccountContext.getInstance().setAuthendicated(
					        result.getSession().isAuthenticated());

					// Requires the consumer's profile, its contact and the consumer's user to be
					// non-null. Otherwise the login state is left half filled when the call
					// throws.
					ConsumerAccountContext
					        .getInstance()
					        .setEmailAddress(
					                consumer.getProfile().getContact()
					                        .getEmailAddress());
					ConsumerAccountContext.getInstance().setFirstName(
					        consumer.getProfile().getContact().getFirstName());
					ConsumerAccountContext.getInstance().setLastName(
					        consumer.getProfile().getContact().getLastName());
					ConsumerAccountContext.getInstance().setProvider(
					        consumer.getProvider());

					ConsumerAccountContext.getInstance().setConsumer(
					        result.getConsumer());
					ConsumerAccountContext.getInstance().setUserName(
					        result.getConsumer().getUser().getUsername());
					ConsumerAccountContext.getInstance().setSignedUp(true);
					ConsumerAccountContext.getInstance().setLoginMode(4);
					
					// Repopulates the table emptied above from the server's preference list.
					savePreferences(result.getConsumer()
							.getApplicationPreferences());
				}

				ConsumerAccountContext.getInstance().setSessionToken(
				        result.getSessionToken());
				
				// Favorites are saved whether or not the session was authenticated.
				ConsumerAccountContext.getInstance().saveFavoriteApps(getActivity());

				if (controller != null) {

					// The parent activity is preferred when there is one. currentActivity is only
					// read below for its RESULT_OK constant, which is the static
					// Activity.RESULT_OK either way.
					Activity currentActivity = controller.getActivity();
					Activity parentActivity = currentActivity.getParent();
					if (parentActivity != null) {
						currentActivity = parentActivity;
					} else {
						currentActivity = controller.getActivity();
					}
					
					Application application = ApplicationContext.getInstance()
							.getApplication();

					// Restricted-module path: the flag is set before launching. TAB apps delegate
					// to the dashboard's initiateRestrictedModule, which needs a live
					// DashboardActivity instance. Other apps use this class's own version, which
					// finishes the screen and clears the flag again.
					if (forRestrictedModule) {

						ApplicationContext.getInstance()
								.setNeedToLaunchRestrictedModule(true);

						if (application != null) {

							if (application.getNavigationType().equals(
									"TAB")) {

								DashboardActivity
										.getINSTANCE()
										.initiateRestrictedModule(
												ApplicationContext.getInstance()
														.getRestrictedModuleToBeLaunched());

							} else {

								initiateRestrictedModule(ApplicationContext
										.getInstance()
										.getRestrictedModuleToBeLaunched());

							}
						}

						// RESULT_OK is returned to the caller even when no application is loaded.
						getActivity().setResult(Activity.RESULT_OK);
					}

					else if (isForAddToFavorite) {
						
						// A failure to start the preference update is only printed. The sign-up
						// result already stored still stands.
						try {

							new AppFrameworkRestApiClient()
									.updatePreferenceAsync(
											new UpdatePreferenceAsyncCallHandler(
													controller.getActivity()),
											LocationSessionUtils
													.getConsumerLocationInfo(),
											true, SessionContext.getInstance()
													.getAppCode());
						} catch (RestApiInvocationException e) {
							e.printStackTrace();
						} catch (RestParserException e) {
							e.printStackTrace();
						} catch (RemoteMethodHttpErrorException e) {
							e.printStackTrace();
						}
					} else if (isForPushNotification) {
						
						
						try {

							// Same request through the other overload, with the app code before a
							// false flag. Both requests use the one-argument
							// UpdatePreferenceAsyncCallHandler, whose push flag is null.
							new AppFrameworkRestApiClient()
									.updatePreferenceAsync(
											new UpdatePreferenceAsyncCallHandler(
													controller.getActivity()),
											LocationSessionUtils
													.getConsumerLocationInfo(),
											SessionContext.getInstance()
													.getAppCode(), false);
						} catch (RestApiInvocationException e) {
							e.printStackTrace();
						} catch (RestParserException e) {
							e.printStackTrace();
						} catch (RemoteMethodHttpErrorException e) {
							e.printStackTrace();
						}
					} else if (isForAddToPlaylist) {						

						// Signals success to the screen that started sign-up, with an empty
						// intent.
						controller.getActivity().setResult(
								currentActivity.RESULT_OK, new Intent());
					} else if (isFromProcedure) {
						
						controller.getActivity().setResult(
								currentActivity.RESULT_OK, new Intent());
					} else if (isFromSliderMenu) {

						// Slider-menu path: marks a restricted launch as pending and finishes the
						// sign-up screen. For TAB apps it also switches the dashboard to its first
						// tab, which needs DashboardActivity.getINSTANCE() to be non-null.
						ApplicationContext.getInstance()
								.setNeedToLaunchRestrictedModule(true);

						if (application != null) {
							getActivity().finish();
							if (application.getNavigationType().equals(
									"TAB")) {
								
								DashboardActivity.getINSTANCE().getTabHost()
										.setCurrentTab(0);
							}
						}
					} else {

						if (application != null) {
							if (application.getNavigationType().equals(
									"TAB")) {
								
								DashboardActivity.getINSTANCE().getTabHost()
										.setCurrentTab(0);
							}
						}
					}
					// Recorded on every controller path once routing is done.
					AutomationHelperClass
					        .setMessage("You are successfully signed up.");
				}

				else {

					// Callback path, taken when the handler was built from an Activity and a
					// callback. With a null callback, nothing happens.
					if (mCallback != null) {

						mCallback.goAhead();
					}
				}

			}
		}

	}

	@Override
	public void handleException(RestApiInvocationException exception) {
		RestApiResponseStatus invocationStatus = exception
		        .getInvocationStatus();
		// Each failure handler shows the message, records it for AutomationHelperClass, then
		// defers to the base handler.
		Toast.makeText(getActivity(), invocationStatus.getResponseMessage(),
		        Toast.LENGTH_SHORT).show();

		AutomationHelperClass.setMessage(invocationStatus.getResponseMessage());
		super.handleException(exception);
	}

	@Override
	protected int getProgressDialogTextResourceId() {
		return R.string.signUp;
	}

	@Override
	public void handleException(RestParserException exception) {
		RestApiResponseStatus invocationStatus = exception
		        .getInvocationStatus();
		Toast.makeText(getActivity(), invocationStatus.getResponseMessage(),
		        Toast.LENGTH_SHORT).show();
		AutomationHelperClass.setMessage(invocationStatus.getResponseMessage());
		super.handleException(exception);
	}

	@Override
	public void handleException(RemoteMethodHttpErrorException e) {
		Toast.makeText(getActivity(), e.getResponseMessage(),
		        Toast.LENGTH_SHORT).show();

		AutomationHelperClass.setMessage(e.getResponseMessage());
		super.handleException(e);
	}

	/**
	 * Launches the module saved as restricted now that the user is signed in. If
	 * ApplicationContext still lists it as unauthorized, an alert appears whose Cancel button
	 * closes the dialog and finishes the screen. Otherwise the screen is finished first, and the
	 * module type picks the target activity.
	 */
	private void initiateRestrictedModule(Module module) {

		Contact contact;
		Catalog catalog;

		if (ApplicationContext.getInstance().isUnAuthorizedModule(
				module.getId())) {

			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.create();
			alertDialog.setMessage("Only signed-in user can access this content.");
			alertDialog.setTitle("Sign In Required");
			alertDialog.setButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getActivity().finish();
						}
					});
			alertDialog.show();

		} else {

			// The sign-up screen is finished before the next activity starts.
			// controller.getActivity(), or getActivity() for document types, serves as the
			// launching context.
			getActivity().finish();
			String moduleType = module.getType();

			// CATALOG and CONTACTS modules launch only when the module carries that object.
			// BUSINESS_UNIT launches nothing.
			if (moduleType.equals("CATALOG")) {

				catalog = module.getCatalog();
				if (catalog != null) {

					new LaunchCatalogActivityAction(CatalogsActivity.class,
							false, module).run(controller.getActivity(),
							controller);

				}
			} else if (moduleType.equals("BUSINESS_UNIT")) {
				// Business units are not launched from here
			} else if (moduleType.equals("FORM")) {

				new ElementLaunchActivityAction(FormActivity.class, false,
						module).run(controller.getActivity(), controller);
			} else if (moduleType.equals("LOCATIONS")) {

				new ElementLaunchActivityAction(StoreFinderActivity.class,
						false, module).run(controller.getActivity(), controller);
			} else if (moduleType.equals("DOCUMENT")) {
				new ElementLaunchActivityAction(DocumentGroupActivity.class,
						false, module).run(getActivity(), controller);
			} else if (moduleType.equals("DOCUMENT_CONDITIONAL")) {
				new ElementLaunchActivityAction(DocumentGroupActivity.class,
						false, module).run(getActivity(), controller);

			}

			else if (moduleType.equals("CONTACTS")) {
				contact = module.getContact();

				if (contact != null) {

					new ElementLaunchActivityAction(
							ContactsSearchActivity.class, false, module).run(
							controller.getActivity(), controller);
				}

			}

			else {

				// Unknown types fall back to a two-step lookup: the module id to a name through
				// getIdNameMap, then that name to an activity class. With no mapping, nothing is
				// launched.
				Class<?> cls = (Class<?>) ModuleActivityConfig
						.getModuleActivityClassMap()
						.get(ApplicationContext.getInstance().getIdNameMap()
								.get(module.getId()));
				if (cls != null) {

					new ElementLaunchActivityAction(cls, false, module).run(
							controller.getActivity(), controller);
				}

			}
		}

		// Cleared on every branch, including when the alert is shown, so the pending launch does
		// not outlive this call.
		ApplicationContext.getInstance().setNeedToLaunchRestrictedModule(false);
		ApplicationContext.getInstance().setRestrictedModuleToBeLaunched(null);
	}

	public void setFromPlayList(boolean isFromPlayList) {
		this.isFromPlayList = isFromPlayList;
	}

	public void setFromFavorite(boolean isFromFavorite) {
		this.isFromFavorite = isFromFavorite;
	}

	public void setFromProcedure(boolean isFromProcedure) {
		this.isFromProcedure = isFromProcedure;
	}

	public void setFromAttachment(boolean isFromAttachment) {
		this.isFromAttachment = isFromAttachment;
	}

	public void setForRestrictedModule(boolean forRestrictedModule) {
		this.forRestrictedModule = forRestrictedModule;
	}

	public void setFromSliderMenu(boolean isFromSliderMenu) {
		this.isFromSliderMenu = isFromSliderMenu;
	}

	public void setForAddToFavorite(boolean isForAddToFavorite) {
		this.isForAddToFavorite = isForAddToFavorite;
	}

	public void setForAddToPlaylist(boolean isForAddToPlaylist) {
		this.isForAddToPlaylist = isForAddToPlaylist;
	}

	public void setForPushNotification(boolean isForPushNotification) {
		this.isForPushNotification = isForPushNotification;
	}
	
	/**
	 * Unsubscribes each application whose stored row has hasPushSubscribed true; a null flag is
	 * treated as false.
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
	
	/**
	 * A null list is ignored. Every preference is saved regardless of its flag, and flagged ones
	 * are first subscribed through subscribeOnly.
	 */
	private void savePreferences(List<ApplicationPreference> preferences) {

		if (preferences != null) {

			for (ApplicationPreference preference : preferences) {

				if (preference.getHasPushSubscribed() != null
						&& preference.getHasPushSubscribed()) {

					NotificationUtils.subscribeOnly(String.valueOf(preference
							.getApplicationId()));
				}

				ApplicationPreferenceDBUtils.savePreference(preference);
			}

		}
	}
	
}
