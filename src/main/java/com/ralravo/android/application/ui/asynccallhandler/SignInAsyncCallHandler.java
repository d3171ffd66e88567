/*
 * Completes a sign-in call by copying the returned consumer's contact details, provider, user
 * name, session token and a login mode into the shared ConsumerAccountContext, then saving
 * favorite apps for the activity. What follows depends on the constructor used. With an
 * IController, the UI is rebound and then either a pending restricted module is launched or the
 * screen closes. Without one, a LogInUpCallback is told to go ahead. Each error overload shows the
 * server's response message as a short toast, records it with AutomationHelperClass, then passes
 * the exception to the services-layer base class.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.dataservices.LogInUpCallback;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.action.LaunchCatalogActivityAction;
import com.ralravo.android.application.ui.activity.CatalogsActivity;
import com.ralravo.android.application.ui.activity.ContactsSearchActivity;
import com.ralravo.android.application.ui.activity.FormActivity;
import com.ralravo.android.application.ui.activity.StoreFinderActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.rest.ConsumerAccountResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Contact;

public class SignInAsyncCallHandler extends
		com.ralravo.android.services.business.rest.RestApiAsyncCallHandlerBase<ConsumerAccountResult> {

	/**
	 * Set only by the controller constructors; whether it is null decides if handleResult
	 * navigates or calls the callback.
	 */
	IController controller;
	private Context mContext;
	private boolean forRestrictedModule;
	private boolean isFromSliderMenu;
	private LogInUpCallback mCallback;
	private Activity act;
	private Fragment frag;

	/**
	 * Passes true and false to the base constructor; neither navigation flag is set, so a
	 * successful sign-in only rebinds the UI.
	 */
	public SignInAsyncCallHandler(IController controller) {
		super(controller, true, false);
		this.controller = controller;
	}
	
	public SignInAsyncCallHandler(IController controller,boolean forRestrictedModule,boolean isFromSliderMenu) {
		super(controller, true, false);
		this.controller = controller;
		this.forRestrictedModule=forRestrictedModule;
		this.isFromSliderMenu=isFromSliderMenu;
	}
	
	 /**
	  * Leaves controller null, so a successful result goes to callback.goAhead() instead of
	  * navigation; the callback must be non-null for that path.
	  */
	 public SignInAsyncCallHandler(Activity mContext,Fragment frag,LogInUpCallback callback){
		 super(mContext,true,false);
		 this.act=mContext;
		 this.frag=frag;
		 this.mCallback=callback;
	 }

	@Override
	public void handleResult(ConsumerAccountResult result) {
		super.handleResult(result);
		// A null result stores nothing and triggers no navigation or callback; the base handler
		// has already run above.
		if (result != null) {

			// The result must carry a consumer with a profile, contact and user, because each
			// chain is followed without null checks.
			ConsumerAccountContext.getInstance().setEmailAddress(
					result.getConsumer().getProfile().getContact()
							.getEmailAddress());
			ConsumerAccountContext.getInstance().setFirstName(
					result.getConsumer().getProfile().getContact()
							.getFirstName());
			ConsumerAccountContext.getInstance().setLastName(
					result.getConsumer().getProfile().getContact()
							.getLastName());

			ConsumerAccountContext.getInstance().setProvider(
					result.getConsumer().getProvider());
			ConsumerAccountContext.getInstance().setConsumer(
					result.getConsumer());
			ConsumerAccountContext.getInstance().setUserName(
					result.getConsumer().getUser().getUsername());
			ConsumerAccountContext
					.getInstance()
					.setLoginMode(4);
			ConsumerAccountContext.getInstance().setSessionToken(
					result.getSessionToken());
			
			ConsumerAccountContext.getInstance().saveFavoriteApps(
					getActivity());
			
			if(controller!=null){
	             
			controller.rebindFieldsToUI();
			controller.getActivity();
			AutomationHelperClass.setMessage("You are successfully signed in.");
			// The module waiting for sign-in opens now; from the side menu the login screen closes.
			if (forRestrictedModule && ApplicationContext.getInstance().getRestrictedModuleToBeLaunched() != null) {
				// The result is set before initiateRestrictedModule may finish this activity, so
				// the activity that started it receives RESULT_OK.
				getActivity().setResult(Activity.RESULT_OK);
				initiateRestrictedModule(ApplicationContext.getInstance().getRestrictedModuleToBeLaunched());
			} else if (isFromSliderMenu) {
				getActivity().finish();
			}
			}else{
				mCallback.goAhead();
			}

		}
	}

	@Override
	public void handleException(RestApiInvocationException exception) {
		// The status is read without a null check; the toast and the automation message both use
		// its response message before the base handler runs.
		RestApiResponseStatus status = exception.getInvocationStatus();
		Toast.makeText(getActivity(), status.getResponseMessage(),
				Toast.LENGTH_SHORT).show();
		AutomationHelperClass.setMessage(status.getResponseMessage());
		super.handleException(exception);
	}

	@Override
	protected int getProgressDialogTextResourceId() {
		return R.string.signIn;
	}

	@Override
	public void handleException(RestParserException exception) {

		RestApiResponseStatus status = exception.getInvocationStatus();
		Toast.makeText(getActivity(), status.getResponseMessage(),
				Toast.LENGTH_SHORT).show();
		AutomationHelperClass.setMessage(status.getResponseMessage());

		super.handleException(exception);
	}

	@Override
	public void handleException(RemoteMethodHttpErrorException e) {
		Toast.makeText(getActivity(), e.getResponseMessage(),
				Toast.LENGTH_SHORT).show();
		AutomationHelperClass.setMessage(e.getResponseMessage());

		super.handleException(e);
	}

	private void initiateRestrictedModule(
			final com.sybetix.android.database.model.Module module) {
		// If the module is still unauthorized after sign-in, a dialog offers only Cancel, which
		// dismisses it and closes the activity; nothing is launched.
		if (ApplicationContext.getInstance().isUnAuthorizedModule(
				module.getId())) {

			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.create();
			alertDialog
					.setMessage("Only signed-in user can access this content.");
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

			// The current activity is finished before launching, and each launch runs against
			// controller.getActivity(); the module type must be non-null for the equals checks.
			getActivity().finish();

			// Whenever new elements having multilevel structure added then we
			// need to add their references here.
			String moduleType = module.getType();
			if (moduleType.equals("CATALOG")) {
				Catalog catalog = module.getCatalog();
				// A CATALOG module without a catalog launches nothing, and the same holds for
				// CONTACTS without a contact.
				if (catalog != null) {
					LaunchCatalogActivityAction action = new LaunchCatalogActivityAction(
							CatalogsActivity.class, false, module);
					action.run(controller.getActivity(), controller);
				}
			} else if (moduleType.equals("BUSINESS_UNIT")) {
				// business units are not launched from here
			} else if (moduleType.equals("FORM")) {
				ElementLaunchActivityAction action = new ElementLaunchActivityAction(
						FormActivity.class, false, module);
				action.run(controller.getActivity(), controller);
			} else if (moduleType.equals("LOCATIONS")) {
				ElementLaunchActivityAction action = new ElementLaunchActivityAction(
						StoreFinderActivity.class, false, module);
				action.run(controller.getActivity(), controller);
			}
			else if (moduleType.equals("CONTACTS")) {
				
				Contact contact= module.getContact();
				if(contact!=null)
				{
				ElementLaunchActivityAction action = new ElementLaunchActivityAction(
						ContactsSearchActivity.class, false, module);
				action.run(controller.getActivity(), controller);
				}
				
			} else {
				// Other types resolve through two maps: module id to name through
				// ApplicationContext, then name to activity class through ModuleActivityConfig. A
				// miss at either step leaves cl null and nothing is launched.
				Class cl = (Class<?>) ModuleActivityConfig
						.getModuleActivityClassMap().get(
								ApplicationContext.getInstance()
										.getIdNameMap().get(module.getId()));
				if (cl != null) {
					ElementLaunchActivityAction action = new ElementLaunchActivityAction(
							cl, false, module);
					action.run(controller.getActivity(), controller);
				}

			}

		}
		// Runs on both branches and clears the pending restricted module, so a later sign-in does
		// not launch it again.
		ApplicationContext.getInstance().setNeedToLaunchRestrictedModule(false);
		ApplicationContext.getInstance().setRestrictedModuleToBeLaunched(null);

	}

}
