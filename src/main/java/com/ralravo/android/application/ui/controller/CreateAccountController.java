/*
 * Builds a sign-up form from the definition of the "core-account" module and submits it through
 * the consumer account REST client. rebindFieldsToUI looks up that module, takes its title, and
 * asks the activity to finish if the module is missing or the user is already authenticated.
 * Otherwise it calls createAccount, which renders the first object of the first page as a form
 * when that object's type is FORM, then adds a submit button and a "Sign In" link. Submitting
 * hides the keyboard, checks the network, validates the form, and calls signUpAsync with a handler
 * carrying two flags read from the intent extras. mode becomes 4 when authenticated and is tested
 * for 5 or 6 in onBackPressed.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.ui.UIBuilder;
import com.ralravo.android.application.gaf.ui.widgets.RalravoLinearLayout;
import com.ralravo.android.application.ui.asynccallhandler.SignUpAsyncCallHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.IConsumerAccountConstants;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.application.ui.action.CloseLoginActivityAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.widgets.CustomBoldTextView;
import com.ralravo.android.core.ui.widgets.CustomButton;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.model.Input;
import com.sybetix.android.database.model.Obj;
import com.sybetix.android.database.model.Page;

import java.util.Hashtable;
import java.util.List;

public class CreateAccountController extends RalravoControllerBase implements IConsumerAccountConstants
{
	/**
	 * Keyed by mode value: 0, 2, 3 and 4 have entries, while the 5 and 6 tested in onBackPressed
	 * have none.
	 */
	private static final Hashtable<Integer, Integer> modeToLayoutMap = createModeToLayoutMap();
	private static final Hashtable<Integer, Integer> modeToScreenTitleResourceMap = createModeToScreenTitleResourceMap();
	private int mode;
	/**
	 * Used as the action bar title until rebindFieldsToUI finds the module and replaces it with
	 * the module's title.
	 */
	private String title = "My Account";

	private static Hashtable<Integer, Integer> createModeToLayoutMap()
	{
		Hashtable<Integer, Integer> map = new Hashtable<Integer, Integer>();
		map.put(0, R.layout.snippet_login_login);
		map.put(2, R.layout.snippet_login_createaccount);
		map.put(3, R.layout.snippet_login_login);
		map.put(4, R.layout.snippet_login_deviceloggedin);
		return map;
	}

	private static Hashtable<Integer, Integer> createModeToScreenTitleResourceMap()
	{
		Hashtable<Integer, Integer> map = new Hashtable<Integer, Integer>();
		map.put(0, R.string.myAccountActionBarTitle);
		map.put(2, R.string.signupActionBarTitle);
		map.put(3, R.string.loginActionBarTitle);
		map.put(4, R.string.myAccountActionBarTitle);
		return map;
	}

	public void rebindFieldsToUI()
	{
		super.rebindFieldsToUI();

		module = ApplicationContext.getInstance().getModuleFromName("core-account");

		if (module != null)
		{
			title = module.getTitle();
		}
		else
		{
			// finish() does not return from this method, so the authentication check and
			// createAccount below still run.
			getActivity().finish();
		}

		if (ConsumerAccountContext.getInstance().isAuthendicated())
		{
			// Mode 4 marks the authenticated state, and the screen closes instead of showing the
			// form.
			mode = 4;
			getActivity().finish();

		}
		else
		{
			createAccount();
		}

		if (actionBar1 != null)
		{
			actionBar1.setTitle(title);
		}

		registerViewActions();
	}

	public void initialize(Activity activity, Bundle savedInstanceState)
	{
		super.initialize(activity, savedInstanceState);
	}

	public void engage()
	{
		super.engage();

		if (ConsumerAccountContext.getInstance().isAuthendicated())
		{
			mode = 4;
		}

	}

	public void disengage()
	{
		super.disengage();

	}

	private void createAccount()
	{

		// The module is looked up again here, so createAccount also works when it is called on its
		// own.
		module = ApplicationContext.getInstance().getModuleFromName("core-account");
		if (module != null)
		{
			List<Page> pages = module.getPages();
			// Each nested check stops rendering quietly: no pages, no objects, or a first object
			// that is not a FORM leaves the layout untouched.
			if (pages.size() > 0)
			{
				Page page = pages.get(0);
				List<Obj> objects = page.getObjects();
				if (objects.size() > 0)
				{
					Obj obj = objects.get(0);
					if (obj.getType().equals("FORM"))
					{
						List<Input> inputs = obj.getInputs();
						final RalravoLinearLayout layout = (RalravoLinearLayout) getActivity().findViewById(R.id.formLayout);
						// The old views are cleared first, because the form is rebuilt on each
						// rebind, including after every submit; without this, forms and buttons
						// would stack up.
						layout.removeAllViews();
						UIBuilder.buildForm(layout, inputs, getActivity());
						final CustomButton action = new CustomButton(getActivity());
						action.setTextSize(18);
						GradientDrawable bs = new GradientDrawable();
						// The colours come from the application's global style. Color.parseColor
						// throws IllegalArgumentException on an unparseable colour string.
						bs.setColor(Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle()
						        .getButtonBackgroundColor()));
						bs.setCornerRadius(10);
						bs.setStroke(1, Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle()
						        .getBodyTextColor()));
						action.setBackgroundDrawable(bs);

						LinearLayout.LayoutParams bttnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						        LinearLayout.LayoutParams.WRAP_CONTENT);
						// Margins are in pixels: 40 above the submit button here, and 30 above the
						// Sign In link below.
						bttnParam.setMargins(0, 40, 0, 0);
						action.setLayoutParams(bttnParam);
						// The submit button is labelled with the page title, not with fixed text.
						action.setText(page.getTitle());

						layout.addView(action);
						final IController controller = this;
						action.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// The keyboard is hidden before any dialog or toast, so neither is
								// covered.
								InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
								        Context.INPUT_METHOD_SERVICE);
								inputManager.hideSoftInputFromWindow(v.getWindowToken(),
								        InputMethodManager.HIDE_NOT_ALWAYS);

								if (!AppSettings.getInstance().isNetworkAvailable(getActivity()))
								{
									UIUtils.NetworkMessageDialog(getActivity(), R.string.noNetworkTitleText,
									        R.string.noNetworkMessageText, true).show();
								}
								else
								{
									// A null message means every input passed validation;
									// otherwise the message is shown as a long toast and passed to
									// AutomationHelperClass, and no request is sent.
									String message = layout.getErrorMessage();
									if (message == null)
									{
										try
										{
											// The handler receives this controller and two intent
											// flags, and the request carries the consumer location
											// and the form's path-to-value map.
											new ConsumerAccountRestApiClient().signUpAsync(new SignUpAsyncCallHandler(controller,
											isForRestrictedModule(),
											isFromSliderMenu()),
											LocationSessionUtils.getConsumerLocationInfo(), layout.getPathValuesMap());
										}
										catch (RestApiInvocationException e)
										{
											// A failure raised while the call is being made shows
											// the response message from its status as a short
											// toast. The RestParserException and
											// RemoteMethodHttpErrorException branches do the same.
											RestApiResponseStatus status = e.getInvocationStatus();
											Toast.makeText(controller.getActivity(), status.getResponseMessage(),
											        Toast.LENGTH_SHORT).show();
										}
										catch (RestParserException e)
										{
											RestApiResponseStatus status = e.getInvocationStatus();
											Toast.makeText(controller.getActivity(), status.getResponseMessage(),
											        Toast.LENGTH_SHORT).show();
										}
										catch (RemoteMethodHttpErrorException e)
										{
											Toast.makeText(controller.getActivity(), e.getResponseMessage(),
											        Toast.LENGTH_SHORT).show();
										}
										// Runs whether or not the call threw. It rebuilds the form
										// through createAccount, or finishes the activity if
										// ConsumerAccountContext already reports the user as
										// authenticated.
										rebindFieldsToUI();
									}
									else
									{
										UIUtils.showLongToast(controller, message);
										AutomationHelperClass.setMessage(message);
									}
								}
							}
						});

						final CustomBoldTextView SignIn = new CustomBoldTextView(getActivity());
						SignIn.setTextSize(18);
						LinearLayout.LayoutParams sgnInParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						        LinearLayout.LayoutParams.WRAP_CONTENT);
						sgnInParam.setMargins(0, 30, 0, 0);
						SignIn.setLayoutParams(sgnInParam);
						SignIn.setText("Sign In");
						// Gravity value 1 is Gravity.CENTER_HORIZONTAL, which centres the link
						// text.
						SignIn.setGravity(1);
						layout.addView(SignIn);
						SignIn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Sign In only closes this screen and returns to the activity
								// underneath.
								getActivity().finish();
							}
						});
					}
				}
			}
		}

	}

	/**
	 * Reads the forRestricted extra, which is false when there are no extras or the key is absent.
	 */
	public boolean isForRestrictedModule()
	{
		boolean ifForRestrictedModule = false;
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null)
			ifForRestrictedModule = bundle.getBoolean("forRestricted");
		return ifForRestrictedModule;
	}

	/**
	 * Reads the fromSlider extra, with the same false default as isForRestrictedModule.
	 */
	public boolean isFromSliderMenu()
	{
		boolean ifFromSlider = false;
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null)
			ifFromSlider = bundle.getBoolean("fromSlider");
		return ifFromSlider;
	}

	private void registerViewActions()
	{

	}

	/**
	 * In TAB navigation the login activity is always closed. Otherwise, modes 5 and 6 reset the
	 * login mode to 0 and rebuild the screen, and any other mode closes it. Returning true
	 * consumes the back press.
	 */
	public boolean onBackPressed()
	{

		if (navigationMode.equalsIgnoreCase("TAB"))
		{
			CloseLoginActivityAction act = new CloseLoginActivityAction();
			act.run(this, this);
		}
		else if (mode == 5 || mode == 6)
		{
			ConsumerAccountContext.getInstance().setLoginMode(0);
			rebindFieldsToUI();
		}
		else
		{
			CloseLoginActivityAction act = new CloseLoginActivityAction();
			act.run(this, this);
		}
		return true;
	}

	@Override
	public Object getModule()
	{
		return module;
	}

	@Override
	public void fetchData()
	{
		// Refreshing only rebuilds the screen from local state; no request is made.
		rebindFieldsToUI();
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] intData)
	{

	}

}
