/*
 * Runs the account screen, swapping its body among sign-in, sign-up, login, signed-in and
 * explanation layouts according to an integer mode. An authenticated session always forces mode 4.
 * Otherwise initialize takes the mode from the intent extra "loginkey" and stores it in
 * ConsumerAccountContext, and rebindFieldsToUI reads the mode back from that context.
 * rebindFieldsToUI inflates the layout for the mode, sets the action bar title, fills in widgets
 * for that mode and then attaches button actions to whichever buttons the layout contains. In
 * sign-up mode it builds a form from the module's first page and submits it through
 * ConsumerAccountRestApiClient. In "TAB" navigation mode, mode changes and back presses launch or
 * close the login activity instead of redrawing in place.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.ui.UIBuilder;
import com.ralravo.android.application.gaf.ui.widgets.RalravoLinearLayout;
import com.ralravo.android.application.ui.action.LaunchCreateAccountAction;
import com.ralravo.android.application.ui.action.LaunchLoginActivityAction;
import com.ralravo.android.application.ui.action.LoginAction;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.asynccallhandler.SignUpAsyncCallHandler;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.IConsumerAccountConstants;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.application.ui.action.CloseLoginActivityAction;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.widgets.CustomButton;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Input;
import com.sybetix.android.database.model.Obj;
import com.sybetix.android.database.model.Page;

import java.util.Hashtable;
import java.util.List;

public class LoginController extends RalravoControllerBase implements IConsumerAccountConstants {
	/**
	 * Both maps are keyed by mode and looked up in rebindFieldsToUI; modes 0 and 3 share the same
	 * login layout but get different titles.
	 */
	private static final Hashtable<Integer, Integer> modeToLayoutMap = createModeToLayoutMap();
	private static final Hashtable<Integer, Integer> modeToScreenTitleResourceMap = createModeToScreenTitleResourceMap();
	/**
	 * Kept across rebinds: the text watcher updates it, and it is written back into the email
	 * field whenever mode 0 is rebuilt.
	 */
	private String emailAddress = "";
	private int mode;
	/**
	 * Used as the action bar title unless the core-account module supplies its own.
	 */
	private String title = "My Account";

	// Screen modes: 0 sign in, 2 sign up, 3 login, 4 signed in, 5 why sign in, 6 why sign up
	private static Hashtable<Integer, Integer> createModeToLayoutMap() {
		Hashtable<Integer, Integer> map = new Hashtable<Integer, Integer>();
		map.put(0, R.layout.snippet_login_login);
		map.put(2, R.layout.snippet_login_createaccount);
		map.put(3, R.layout.snippet_login_login);
		map.put(4, R.layout.snippet_login_deviceloggedin);
		map.put(5, R.layout.snippet_login_whysignin);
		map.put(6, R.layout.snippet_login_whysignup);
		return map;
		
	}

	private static Hashtable<Integer, Integer> createModeToScreenTitleResourceMap() {
		Hashtable<Integer, Integer> map = new Hashtable<Integer, Integer>();
		map.put(0, R.string.myAccountActionBarTitle);
		map.put(2, R.string.signupActionBarTitle);
		map.put(3, R.string.loginActionBarTitle);
		map.put(4, R.string.myAccountActionBarTitle);
		map.put(5, R.string.whySigninActionBarTitle);
		map.put(6, R.string.whySignupActionBarTitle);
		return map;
	}
	
	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		this.module = ApplicationContext.getInstance().getModuleFromName("core-account");
		// Without extras the mode keeps its current value; with extras but no "loginkey",
		// Bundle.getInt yields 0, the sign-in screen.
		if (ConsumerAccountContext.getInstance().isAuthendicated()) {
			mode = 4;
		} else {
			Bundle extras = activity.getIntent().getExtras();
			if (extras != null) {
				mode = extras.getInt("loginkey");
			}
		}
		// Must be stored before rebinding, because rebindFieldsToUI takes the mode from the
		// context rather than from this field.
		ConsumerAccountContext.getInstance().setLoginMode(mode);
		this.rebindFieldsToUI();
	}
	
	/**
	 * Sets only the field; the next rebindFieldsToUI reloads the mode from the session or context,
	 * so the context must be updated as well for a new layout to appear.
	 */
	public void setMode(int mod)
	{
		this.mode = mod;
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		this.module = ApplicationContext.getInstance().getModuleFromName("core-account");
		if(this.module!=null) {
			title = this.module.getTitle();
		}
		
		if (ConsumerAccountContext.getInstance().isAuthendicated()) {
			mode = 4;
		} else {
			mode = ConsumerAccountContext.getInstance().getLoginMode();
		}
		// Example: mode 3 gives snippet_login_login, the same body as mode 0, with the login
		// title.
		this.setLayout(LoginController.modeToLayoutMap.get(mode).intValue());
		
		if(this.actionBar1!=null) {
			// In TAB mode the title is set only when this activity is the one the current activity
			// group is showing.
			if(this.navigationMode.equalsIgnoreCase("TAB"))
			{
				RalravoActivityGroup group = (RalravoActivityGroup)DashboardActivity.getINSTANCE().getCurrentActivity();
				Activity cact = this.getActivity();
				if(group!=null)
				{
					Activity act = group.getLocalActivityManager().getCurrentActivity();
					if(cact==act)
					{
						this.actionBar1.setTitle(title);
					}
				}
			}
			else
			{
				this.actionBar1.setTitle(title);
			}
		}
		
		if (ConsumerAccountContext.getInstance().isAuthendicated() && mode == 4) {
		}
		
		
		if (mode == 0) {
			if(ConsumerAccountContext.getInstance().isAuthendicated())
			{
			}
			// The null check covers layouts that have no email field.
			final EditText emailText = (EditText) getActivity().findViewById(R.id.emailAddressEditText);
			if (emailText != null) {
				emailText.setText(emailAddress);
				emailText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					@Override
					public void afterTextChanged(Editable s) {
						emailAddress = emailText.getText().toString();
					}
				});
			}
		} else if (5 == mode || 6 == mode) {
		}  else if (4 == mode) {
			((TextView) getActivity().findViewById(R.id.userNameValueTextView)).setText(ConsumerAccountContext.getInstance().getUserName());
			((TextView) getActivity().findViewById(R.id.passwordValueTextView)).setText("********");
			// The user name is shown as stored, while the password always appears as a fixed mask.
			TextView changePwd = (TextView) getActivity().findViewById(R.id.changePasswordTitle);
			changePwd.setText(Html.fromHtml("<p>Change Password</p>"));
		} else if (3 != mode && 2 == mode) {
			// Runs only in mode 2, and builds the form only when the module has a page whose first
			// object is of type "FORM"; the button under it is labelled with the page title.
			if(this.module !=null) {
				List<Page> pages = module.getPages();
				if(pages.size()>0) {
					Page page = pages.get(0);
					List<Obj> objects = page.getObjects();
					if(objects.size()>0) {
						Obj obj = objects.get(0);
						if(obj.getType().equals("FORM")) {
							List<Input> inputs = obj.getInputs();
							final RalravoLinearLayout layout = (RalravoLinearLayout)getActivity().findViewById(R.id.formLayout);
							UIBuilder.buildForm(layout, inputs, getActivity());
							CustomButton action = new CustomButton(getActivity());
							action.setTextSize(18);
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							// Held so the click handler can reach this controller for toasts and
							// the sign-up callback.
							final LoginController controller = this;
							params1.setMargins(0, 60, 0, 60);
							action.setLayoutParams(params1);
							action.setText(page.getTitle());
							layout.addView(action);
							action.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(arg0.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
									
									// A null message means the form passed its checks and is
									// submitted; any message is shown as a long toast and recorded
									// for AutomationHelperClass instead.
									String message = layout.getErrorMessage();
									if(message == null){
									try {
										// The call is asynchronous and its result goes to
										// SignUpAsyncCallHandler along with the restricted-module
										// and slider flags. Exceptions thrown while starting it
										// are shown as short toasts.
										new ConsumerAccountRestApiClient().signUpAsync(new SignUpAsyncCallHandler(controller, isForRestrictedModule(), isFromSliderMenu()), LocationSessionUtils.getConsumerLocationInfo(), layout.getPathValuesMap());
									} catch (RestApiInvocationException rae) {
										RestApiResponseStatus responseStatus = rae.getInvocationStatus();
										Toast.makeText(controller.getActivity(), responseStatus.getResponseMessage(), Toast.LENGTH_SHORT).show();
									} catch(RestParserException re ){
										RestApiResponseStatus responseStatus = re.getInvocationStatus();
										Toast.makeText(controller.getActivity(), responseStatus.getResponseMessage(), Toast.LENGTH_SHORT).show();
									} catch(RemoteMethodHttpErrorException e){
										Toast.makeText(controller.getActivity(), e.getResponseMessage(), Toast.LENGTH_SHORT).show();
									} 
									// Redraws the whole screen from the current mode, whether the
									// submission started or failed.
									rebindFieldsToUI();
									}
									else{
										UIUtils.showLongToast(controller, message);
				        				AutomationHelperClass.setMessage(message);
									}
								}
							});
						}
					}
				}
				
			}
		}
		// Runs last so the actions attach to the views of the layout just inflated.
		registerViewActions();
	}

	@Override
	public void engage() {
		super.engage();
		// A session that became authenticated while this screen was away switches it to the
		// signed-in layout.
		if (ConsumerAccountContext.getInstance().isAuthendicated()) {
			mode = 4;
			this.rebindFieldsToUI();
		}
		if(this.actionBar1!=null)
		{
			if(this.navigationMode.equalsIgnoreCase("TAB"))
			{
				this.actionBar1.setTitle(title);
			}
		}
	}
	
	@Override
	public void disengage() {
		super.disengage();
	}
	
	/**
	 * Replaces the body's contents with the given layout, then sets the screen background.
	 * Precedence: the module's body background image, then the global style's image, then the
	 * global style's body colour, or the CoreSettings colour when no application is loaded.
	 */
	private void setLayout(int layoutResourceId) {
		ViewGroup bodyView = (ViewGroup)getActivity().findViewById(R.id.contentParentLayout);
		bodyView.removeAllViews();
		LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because a parent is passed, inflate attaches the layout and returns that parent, so
		// rootView is the content container itself.
		final View rootView = layoutInflater.inflate(layoutResourceId, bodyView);
		// Posted so focus is requested after the new views are attached.
		rootView.post(new Runnable(){
			@Override
			public void run() {
				rootView.requestFocus();
				rootView.refreshDrawableState();
				
				
			}
		});
		Application app = ApplicationContext.getInstance().getApplication();
		ImageContent backgroundImage = null;
		if(getModule()!=null) {
			if(((com.sybetix.android.database.model.Module)getModule()).getBodyBackgroundContent()!=null) {
				backgroundImage = ((com.sybetix.android.database.model.Module)getModule()).getBodyBackgroundContent();
			}else {
				if(app!=null && app.getGlobalStyle().getBodyBackgroundContent()!=null){
					backgroundImage = app.getGlobalStyle().getBodyBackgroundContent();
				}
			}
		}else {
			if(app!=null && app.getGlobalStyle().getBodyBackgroundContent()!=null){
				backgroundImage = app.getGlobalStyle().getBodyBackgroundContent();
			}
		}
		if(backgroundImage!=null) {
			new ImageLoader(getActivity()).displayImage(null, InitializationApi.getInstance().getMediaImageUrlFromToken(backgroundImage.getId().longValue()), backgroundImage.getVersion(), ConsumerAccountContext.getInstance().getSessionToken());

			// The image is fetched as a bitmap by URL, version and session token, then wrapped and
			// used as the background.
			Bitmap bm = new ImageLoader(getActivity()).getBitmap(InitializationApi.getInstance().getMediaImageUrlFromToken(backgroundImage.getId().longValue()), backgroundImage.getVersion(), ConsumerAccountContext.getInstance().getSessionToken());
			Drawable d = new BitmapDrawable(bm);
			// The background goes on the topmost view so it covers the whole window, not just the
			// content container.
			if(rootView.getRootView()!=null) {
				rootView.getRootView().setBackgroundDrawable(d);
			}else {
				rootView.setBackgroundDrawable(d);
			}
		}else {
			String bodyBackgroundColor  = "";
			if(app == null){
				bodyBackgroundColor  = CoreSettings.BODY_BG_COLOR;
			}else{
				bodyBackgroundColor  = ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyBackgroundColor();
			}
			if(rootView.getRootView()!=null) {
				rootView.getRootView().setBackgroundColor(Color.parseColor(bodyBackgroundColor));
			}else {
				rootView.setBackgroundColor(Color.parseColor(bodyBackgroundColor));
			}
		}
	}

	/**
	 * Each action is attached only if its view exists in the current layout, so this one method
	 * serves every mode.
	 */
	private void registerViewActions() {
		// Registration page
		registerViewActionIfViewExists(R.id.signUpButton, new LaunchCreateAccountAction(isForRestrictedModule(), isFromSliderMenu()));
		registerViewActionIfViewExists(R.id.loginButton, new SetModeAction(3));
		registerViewActionIfViewExists(R.id.whySignupButton, new SetModeAction(6));
		registerViewActionIfViewExists(R.id.createAccountButton, new SetModeAction(2));
		registerViewActionIfViewExists(R.id.cancelWhySignupButton, new SetModeAction(0));

		// Login page
		registerViewActionIfViewExists(R.id.loginAccountButton, new LoginAction(com.ralravo.android.consumeraccount.LoginMode.SIGN_IN));
		
		//Logout
		registerViewActionIfViewExists(R.id.signOutButton, new LoginAction(com.ralravo.android.consumeraccount.LoginMode.SIGN_OUT));
		Button loginAccountButton = (Button)getActivity().findViewById(R.id.loginAccountButton);
		if(loginAccountButton!=null) {
			// Gives the login button a solid button colour, 10-pixel rounded corners and a 1-pixel
			// border in the body text colour.
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getButtonBackgroundColor())); // Changes this drawable to use a single color instead of a gradient
			gd.setCornerRadius(10);
			gd.setStroke(1, Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyTextColor()));
			loginAccountButton.setBackgroundDrawable(gd);
		}

		registerViewActionIfViewExists(R.id.changePasswordTitle, new LoginAction(com.ralravo.android.consumeraccount.LoginMode.CHANGE_PASSWORD));
		registerViewActionIfViewExists(R.id.forgotPasswordTitle, new LoginAction(com.ralravo.android.consumeraccount.LoginMode.FORGOT_PASSWORD));
		
	}
	
	/**
	 * This method and the next two each read one boolean extra from the launching intent,
	 * returning false when there are no extras or the key is absent.
	 */
	public boolean isFirstApplicationRun() {
		Bundle extras = this.getActivity().getIntent().getExtras();
		boolean isFirstApplicationRun = false;
		if (extras != null) {
			isFirstApplicationRun = extras.getBoolean("IsFirstRun");
		}
		return isFirstApplicationRun;
	}
	
	public boolean isForRestrictedModule() {
		Bundle extras = this.getActivity().getIntent().getExtras();
		boolean ifForRestrictedModule = false;
		if (extras != null) {
			ifForRestrictedModule = extras.getBoolean("forRestricted");
		}
		return ifForRestrictedModule;
	}
	
	public boolean isFromSliderMenu() {
		Bundle extras = this.getActivity().getIntent().getExtras();
		boolean ifFromSlider = false;
		if (extras != null) {
			ifFromSlider = extras.getBoolean("fromSlider");
		}
		return ifFromSlider;
	}
	
	/**
	 * Button action that switches the screen to another mode.
	 */
	public class SetModeAction implements IAction {
		private int newMode;

		public SetModeAction(int newMode) {
			this.newMode = newMode;
		}

		@Override
		public void run(Object sender, IController controller) {
			// In TAB mode the new mode is saved and the login activity is launched with it; the
			// same launch runs for every mode.
			if(LoginController.this.navigationMode.equalsIgnoreCase("TAB")) {
				ConsumerAccountContext.getInstance().setLoginMode(newMode);
				if(newMode == 2 || newMode == 3) {
					(new LaunchLoginActivityAction(newMode)).run(DashboardActivity.getINSTANCE(), DashboardActivity.getINSTANCE());
				}else {
					(new LaunchLoginActivityAction(newMode)).run(DashboardActivity.getINSTANCE(), DashboardActivity.getINSTANCE());
				}
			}else {
				// Both the field and the context are updated, because rebindFieldsToUI reads the
				// context.
				mode = newMode;
				ConsumerAccountContext.getInstance().setLoginMode(newMode);
				rebindFieldsToUI();
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		if(navigationMode.equalsIgnoreCase("TAB")) {
			(new CloseLoginActivityAction()).run(this, this);
		}else {
			// From the explanation screens (5 and 6), back returns to sign-in in place; in every
			// other case it closes the login activity. The method always returns true.
			if(mode==6 || mode==5) {
				// Only the context is changed, which is enough because the rebind reads the mode
				// from it.
				ConsumerAccountContext.getInstance().setLoginMode(0);
				rebindFieldsToUI();
			}else {
				(new CloseLoginActivityAction()).run(this, this);
			}
		}
		return true;
	}

	@Override
	public Object getModule() {
		return this.module;
	}

	@Override
	public void fetchData() {
		// Loading data here means redrawing from the current session state.
		this.rebindFieldsToUI();
	}
	
	@Override
	public void handlePermission(int requestCode, String permissions[], int[] grantResults) {
	}
}
