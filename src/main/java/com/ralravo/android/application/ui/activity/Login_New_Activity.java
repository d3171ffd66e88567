/*
 * Runs the account screen: it switches between sign-in and sign-up fragments, runs an OpenID
 * authorization-code flow through AppAuth, and sends the user onward once signed in. On a normal
 * start it asks the server for login options. The reply arrives in onSuccess, which stores the
 * options in GoogleLoginContext and wires up the buttons and the provider callback. A provider
 * click builds an authorization request whose redirect PendingIntent relaunches this same activity
 * with AUTHORIZATION_ACTION and a copy of the caller's flags, and the first instance then
 * finishes. The relaunched instance exchanges the code for tokens and posts them to the server.
 * The resulting ConsumerAccountResult fills ConsumerAccountContext, resyncs stored preferences and
 * push subscriptions, and lets signInSuccess pick the exit route from the flags.
 */
package com.ralravo.android.application.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.ElementLaunchActivityAction;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.action.LaunchCatalogActivityAction;
import com.ralravo.android.application.ui.asynccallhandler.ForgotPasswordAsyncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.UpdatePreferenceAsyncCallHandler;
import com.ralravo.android.application.ui.attachments.AttachmentsActivity;
import com.ralravo.android.application.ui.fragment.SignInFragment;
import com.ralravo.android.application.ui.fragment.SignUpFragment;
import com.ralravo.android.application.ui.googlelogin.GoogleLoginContext;
import com.ralravo.android.application.ui.googlelogin.IdentityProvider;
import com.ralravo.android.application.ui.googlelogin.rest.googlelogin.GoogleReqLoginDetails;
import com.ralravo.android.application.ui.googlelogin.rest.loginoptions.LoginOptionDetails;
import com.ralravo.android.application.ui.googlelogin.rest.loginoptions.LoginOptionResponse;
import com.ralravo.android.application.ui.interfaces.LoginHandler;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.playlist.PlayListActivity;
import com.ralravo.android.application.ui.procedures.ProcedureActivity;
import com.ralravo.android.application.ui.widgets.LoginContext;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.rest.ConsumerAccountResult;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.fs.notification.NotificationUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.ApplicationPreference;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.utis.ApplicationPreferenceDBUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements LoginHandler so the fragments can ask it to switch screens or start provider sign-in.
 * Implements ResponseHandler so BusinessRestApiClient can deliver login-option and provider-login
 * replies to onSuccess, onFailure and onError.
 */
public class Login_New_Activity extends BaseNavigationActivity implements LoginHandler,ResponseHandler
{
	 private static final String TAG = "LoginPage";
	private static final String SIGNIN_TAG = "SignInFragment";
	private static final String SIGNUP_TAG = "SignUpFragment";
	/**
	 * Assigned only in doInitStuffs. Any code that recolours them, including changeScreen's failed
	 * sign-up branch, therefore depends on the login options having loaded first.
	 */
	private Button signUp,signIn;
	private Activity act; 
	/**
	 * Created only when tokens are posted to the server. Every callback and onStop dismisses it
	 * only if it is non-null and showing, because most paths never create it.
	 */
	private Dialog progressDialog;
	/**
	 * Caller context read from intent extras in onCreate. makeAuthRequest copies each flag back
	 * onto the redirect intent under the same key, so the instance relaunched after the browser
	 * round trip routes the user the same way. Adding a flag means updating onCreate,
	 * makeAuthRequest, updateNavigationEntity and signInSuccess together.
	 */
	private boolean isFromPlayList,isFromFavorite,isFromProcedure,isFromAttachment, forRestrictedModule, isFromSliderMenu,
					isForAddToFavorite, isForAddToPlaylist, isForPushNotification;
	/**
	 * The redirect intent built in makeAuthRequest carries this action. onCreate treats an
	 * incoming intent as an authorization return only when it has this action and a parseable
	 * AuthorizationResponse.
	 */
	private static final String AUTHORIZATION_ACTION = "com.sybetix.android.HANDLE_AUTHORIZATION_RESPONSE";


    /** Intent extra carrying the discovery document JSON of the auth service. */
    private static final String EXTRA_AUTH_SERVICE_DISCOVERY = "authServiceDiscovery";

    /** The client secret to use for code exchange, if available. */
    private static final String EXTRA_CLIENT_SECRET = "clientSecret";

    /** The state value passed through the authorization flow, if available. */
    private static final String EXTRA_CLIENT_CURRENT_STATE = "clientCurrentState";

    /** An object for making calls to the auth service. */
    private AuthorizationService mAuthService;

    /** A ref to the current authorization state. */
    private AuthState mAuthState;

	/** The generated current state for google login **/
	private String currentState;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.setActivity(this);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.screen_login_new);

		// The drawer is locked closed and the menu icon hidden, so the account screen offers no
		// drawer navigation.
		appDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		((ImageView) mToolbar.findViewById(R.id.openMenu)).setVisibility(View.INVISIBLE);
		TextView toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
		toolbarTitle.setSingleLine(false);
		toolbarTitle.setText("Account Services");

		// Every flag defaults to false. A plain launch with no extras therefore falls through to
		// the last branch of signInSuccess, which shows a toast and returns RESULT_OK.
		isFromPlayList = getIntent().getBooleanExtra("PLAYLIST", false);
		isFromFavorite = getIntent().getBooleanExtra("FAVORITE", false);
		isFromProcedure = getIntent().getBooleanExtra("PROCEDURE", false);
		isFromAttachment = getIntent().getBooleanExtra("ATTACHMENT", false);
		forRestrictedModule = getIntent().getBooleanExtra("forModuleAccess", false);
		isFromSliderMenu = getIntent().getBooleanExtra("fromSlider", false);
		isForAddToFavorite = getIntent().getBooleanExtra("addToFavorite", false);
		isForAddToPlaylist = getIntent().getBooleanExtra("addToPlayList", false);
		isForPushNotification = getIntent().getBooleanExtra("subscribePushNotification", false);

		// Created for every instance and disposed in onDestroy. Both makeAuthRequest and
		// performTokenRequest use it.
		mAuthService = new AuthorizationService(this);

        Intent intent = getIntent();
        AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
        AuthorizationException exception = AuthorizationException.fromIntent(intent);

        // There are three start paths. A redirect return exchanges the code at once and never
        // loads options or fragments, so the buttons stay unassigned on that instance. With no
        // network, a toast is shown and the screen stays empty. Otherwise the login options are
        // fetched, and the UI is built when they arrive in onSuccess.
        if (response != null && AUTHORIZATION_ACTION.equals(intent.getAction())) {
            // Seeded with the authorization response and any error, so that receivedTokenResponse
            // can add the token reply and then check isAuthorized.
            mAuthState = new AuthState(response, exception);
            exchangeAuthorizationCode(response);
        }else if(!AppSettings.getInstance().isNetworkAvailable(Login_New_Activity.this)){
			Toast.makeText(Login_New_Activity.this, R.string.noNetworkMessageText, Toast.LENGTH_SHORT).show();
		}
        else {
			new BusinessRestApiClient().fetchLoginOptions(LocationSessionUtils.getConsumerLocationInfo(), this);
        }
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// The home arrow just closes the screen and, unlike onBackPressed, leaves the in-progress
		// flag untouched.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Called by the fragments through LoginHandler. isForgotPassword wins over isSignInSuccess.
	 * When neither is set, the method toggles between the sign-in and sign-up fragments.
	 */
	@Override
	public void changeScreen(Fragment currentFrag,boolean isForgotPassword,boolean isSignInSuccess) {
		//Screen switching logic goes here
		 Activity a=this;
	        
	        // When this activity is hosted inside another, the parent is used as the context for
	        // the dialog, its toasts and the forgot-password handler.
	        if (a.getParent() != null) {
	            a = a.getParent();
	        }
	        final Activity finalActivity=a;
		if(isForgotPassword)
		{
			 AlertDialog.Builder builder= new AlertDialog.Builder(a);
			 LayoutInflater inflater = getLayoutInflater();
			 final View emailView=inflater.inflate(R.layout.forgot_password, null);
			 builder.setView(emailView);
			 builder.setTitle("Forgot Password");
			 builder.setPositiveButton(R.string.ok_button_text, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The network is checked when OK is pressed, not when the dialog opens.
						if(!AppSettings.getInstance().isNetworkAvailable(finalActivity)){
							Toast.makeText(finalActivity, R.string.noNetworkMessageText, Toast.LENGTH_SHORT).show();
						}
						else
						{
							EditText emailText=(EditText)emailView.findViewById(R.id.emailText);
							try {
								// Validation shows its own toast on failure. In that case nothing
								// is sent, but the dialog still closes below.
								String emailAddress=((EditText) emailView.findViewById(R.id.emailText)).getText().toString();
								if(validateCredentialsForRetrievePassword(emailAddress))	
								{
								// The result is delivered asynchronously to
								// ForgotPasswordAsyncCallHandler. The catches only cover errors
								// thrown while the call is being made. Each one toasts the
								// response message and records it through AutomationHelperClass.
								new ConsumerAccountRestApiClient().forgotPasswordAsync(new ForgotPasswordAsyncCallHandler(finalActivity), LocationSessionUtils.getConsumerLocationInfo(),emailAddress);
								
								}
							} catch (RestApiInvocationException e) {
								RestApiResponseStatus status = e.getInvocationStatus();
								Toast.makeText(finalActivity, status.getResponseMessage(), Toast.LENGTH_SHORT).show();
								AutomationHelperClass.setMessage(status.getResponseMessage());
							} catch (RestParserException e) {
								RestApiResponseStatus status = e.getInvocationStatus();
								Toast.makeText(finalActivity, status.getResponseMessage(), Toast.LENGTH_SHORT).show();
								AutomationHelperClass.setMessage(status.getResponseMessage());
							} catch (RemoteMethodHttpErrorException e) {								
								Toast.makeText(finalActivity, e.getResponseMessage(), Toast.LENGTH_SHORT).show();
								AutomationHelperClass.setMessage(e.getResponseMessage());
							}	
							// Reached after a send, a failed validation or a caught error alike,
							// so a user with a typo has to reopen the dialog.
							dialog.dismiss();
						}
					}
				});
				builder.setNegativeButton(R.string.cancelButtonText, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();		
					}
				});
				AlertDialog retrievePasswordDialog = builder.create();
					
				retrievePasswordDialog.show();
		}
		else if(isSignInSuccess)
		{
			//if user comes from sign up after sign in success
			if(currentFrag instanceof SignUpFragment)
			{
				if(ConsumerAccountContext.getInstance().isAuthendicated())
				{
					signInSuccess();
				}
				else
				{
					//Change Button colours back to original
					signIn.setTextColor(Color.parseColor("#90000000"));
					signUp.setTextColor(Color.parseColor("#9084879D"));
					setButtonBackground(signIn,R.drawable.text_on);
					setButtonBackground(signUp,R.drawable.text_off);
					
					//Login Failed
					SignInFragment signIn=new SignInFragment();
					replaceFragment(signIn,SIGNIN_TAG,R.anim.enter_from_left);
				}
			}
			else
				signInSuccess();
		}
		else
		{
			if(currentFrag instanceof SignInFragment)
			{
				// The sign-up fragment receives all caller flags through updateNavigationEntity.
				// The sign-in fragment created in the other branch receives none.
				SignUpFragment fm = new SignUpFragment();
				updateNavigationEntity(fm);
				// Committed with the tag SIGN_UP_FRAG and no animation, unlike replaceFragment.
				// getFragmentVisibility looks up SIGNIN_TAG or SIGNUP_TAG, so a fragment added
				// here does not count as visible to the button handlers.
				getSupportFragmentManager().beginTransaction().replace(R.id.loginContainer, fm, "SIGN_UP_FRAG").commit();
			}
			else if(currentFrag instanceof SignUpFragment)
			{
				SignInFragment fm = new SignInFragment();
				getSupportFragmentManager().beginTransaction().replace(R.id.loginContainer, fm, "SIGN_IN_FRAG").commit();
			}
		}
	}
	
	@Override
	public void onGoogleSignInClick() {
		//Google Sign In Click Implementation goes here
		if (GoogleLoginContext.getInstance().idp!=null && GoogleLoginContext.getInstance().retrieveCallback!=null)
		{
			GoogleLoginContext.getInstance().idp.retrieveConfig(this, GoogleLoginContext.getInstance().retrieveCallback);
				GoogleLoginContext.getInstance().setLoginInProgress(true);
		}
	}
	
	private boolean validateCredentialsForRetrievePassword(String emailAddress)
	{
		boolean returnValue=true;
		
		if(TextUtils.isEmpty(emailAddress))
		{
			returnValue=false;
			Toast.makeText(this, R.string.retrievePasswordValidationErrorMessage, Toast.LENGTH_LONG).show();
		}
		else
		{
			// Compiled on each call. The part before @ may contain plus signs and hyphens, and the
			// last domain label must be letters only.
			Pattern p = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"); 
			Matcher m = p.matcher(emailAddress); 
			if(!m.matches())
			{
				returnValue=false;
				Toast.makeText(this, R.string.retrievePasswordValidationErrorMessage, Toast.LENGTH_LONG).show();
			}
		}
		return returnValue;
	}
	
	@Override
	public void onBackPressed() {
		//Stop any login that is in progress
		GoogleLoginContext.getInstance().setLoginInProgress(false);
		
		//Verify if Custom Back functionality is to be implemented or not
		if(!LoginContext.getInstance().isSignUpProcessActive()) {
			super.onBackPressed();
			this.finish();
		}
	}
	
	private void exchangeAuthorizationCode(AuthorizationResponse authorizationResponse) {
		HashMap<String,String> additionalParams=new HashMap<>();
		// makeAuthRequest stores the client secret in the redirect intent's extras. It is added to
		// the token request only when that extra is present.
		if(getClientSecretFromIntent(getIntent()) != null) {
			additionalParams.put("client_secret", getClientSecretFromIntent(getIntent()));
		}
		performTokenRequest(authorizationResponse.createTokenExchangeRequest(additionalParams));
	}

	private void performTokenRequest(TokenRequest request) {
		// The token endpoint's reply, whether success or failure, goes to receivedTokenResponse,
		// which lets AuthState decide.
		mAuthService.performTokenRequest(request, new AuthorizationService.TokenResponseCallback() {
			@Override
			public void onTokenRequestCompleted(
					@Nullable TokenResponse tokenResponse,
					@Nullable AuthorizationException ex) {
				receivedTokenResponse(tokenResponse, ex);
			}
		});
	}

	/**
	 * Obtains the client secret to use from the intent extras.
	 */
	static String getClientSecretFromIntent(Intent intent) {
		// Returns null when the extra is absent, so callers can tell "not supplied" apart from any
		// value.
		if (!intent.hasExtra(EXTRA_CLIENT_SECRET)) {
			return null;
		}
		return intent.getStringExtra(EXTRA_CLIENT_SECRET);
	}

	/**
	 * Obtains the client state from the intent extras.
     */
	private String getCurrentState(Intent intent) {
		// Restores the state value that makeAuthRequest saved. currentState on the new instance is
		// null, because the instance that set it finished before the redirect relaunched this one.
		if (!intent.hasExtra(EXTRA_CLIENT_CURRENT_STATE)) {
			return null;
		}
		return intent.getStringExtra(EXTRA_CLIENT_CURRENT_STATE);
	}

	private void receivedTokenResponse(
			@Nullable TokenResponse tokenResponse,
			@Nullable AuthorizationException authException) {

		Log.d(TAG, "Token request complete");
		// Folds the token reply or error into the AuthState built in onCreate. The isAuthorized
		// check below then reflects both steps.
		mAuthState.update(tokenResponse, authException);
		if (mAuthState.isAuthorized()) {

			// The server login needs both the access token and the ID token. If either is missing,
			// nothing is sent and only the success log is written, which leaves this relaunched
			// instance with an empty screen.
			if(mAuthState.getAccessToken()!=null && mAuthState.getIdToken()!=null)
			{
				if(getCurrentState(getIntent())!=null)
				{
					currentState=getCurrentState(getIntent());
				}
				// A full-screen translucent dialog blocks input during the server call. It is
				// dismissed in onSuccess, onFailure, onError or onStop.
				progressDialog = new Dialog(this, android.R.style.Theme_Translucent);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setContentView(R.layout.custom_progress_dialog);
				progressDialog.show();
				GoogleReqLoginDetails data = new GoogleReqLoginDetails();
				data.setAccessToken(mAuthState.getAccessToken());
				data.setIdToken(mAuthState.getIdToken());
				data.setState(currentState);

				// Clears the stored provider and callback, so a later onGoogleSignInClick does
				// nothing until doInitStuffs runs again. Sign-in is marked successful before the
				// server replies.
				GoogleLoginContext.getInstance().retrieveCallback = null;
				GoogleLoginContext.getInstance().idp = null;
				GoogleLoginContext.getInstance().setSignInSuccess(true);

				// The reply arrives in onSuccess as a ConsumerAccountResult, or in onFailure or
				// onError.
				new BusinessRestApiClient().fetchGoogleLoginDetails(LocationSessionUtils.getConsumerLocationInfo(), this, data);

			}
			Log.v("Auth State", "Success");
		} else {
			Log.v("Auth State", "Failour");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate creates an AuthorizationService on every instance, so each one is disposed
		// here.
		mAuthService.dispose();
	}

    private void makeAuthRequest(
            @NonNull AuthorizationServiceConfiguration serviceConfig,
            @NonNull IdentityProvider idp) {
        Map<String, String> addParameter=new HashMap<String, String>();

		// The same fixed nonce value is sent with every request.
		addParameter.put("nonce","google");

        // Requests an authorization code ("code" response type) for the provider's client id,
        // redirect URI and scope. It carries currentState from the login options, which is later
        // posted back to the server with the tokens.
        AuthorizationRequest authRequest = new AuthorizationRequest.Builder(
                serviceConfig,
                idp.getClientId(),
                "code",
                idp.getRedirectUri())
				.setState(currentState)
				.setAdditionalParameters(addParameter)
                .setScope(idp.getScope())
                .build();

        Log.d(TAG, "Making auth request to " + idp.name);

        // The redirect starts a fresh instance of this activity, so every caller flag is copied
        // onto the intent. Without them, the relaunched screen would see all flags as false and
        // take the default route.
        Intent intent = new Intent(this, Login_New_Activity.class);
		intent.putExtra("PLAYLIST", isFromPlayList);
		intent.putExtra("FAVORITE", isFromFavorite);
		intent.putExtra("PROCEDURE", isFromProcedure);
		intent.putExtra("ATTACHMENT", isFromAttachment);
		intent.putExtra("forModuleAccess", forRestrictedModule);
		intent.putExtra("fromSlider", isFromSliderMenu);
		intent.putExtra("addToFavorite", isForAddToFavorite);
		intent.putExtra("addToPlayList", isForAddToPlaylist);
		intent.putExtra("subscribePushNotification", isForPushNotification);

        intent.setAction(AUTHORIZATION_ACTION);
        if (serviceConfig.discoveryDoc != null) {
            intent.putExtra(EXTRA_AUTH_SERVICE_DISCOVERY,
                            serviceConfig.discoveryDoc.docJson.toString());
        }

        if (idp.getClientSecret() != null) {
            // Copied so that exchangeAuthorizationCode on the relaunched instance can include it
            // in the token request.
            intent.putExtra(EXTRA_CLIENT_SECRET, idp.getClientSecret());
        }

		if(currentState != null){
			// Read back by getCurrentState after the redirect, since this instance's field does
			// not survive.
			intent.putExtra(EXTRA_CLIENT_CURRENT_STATE, currentState);
		}

        // The request's hash code becomes the PendingIntent request code. FLAG_UPDATE_CURRENT
        // replaces the extras of a matching pending intent, so the latest flags are delivered. The
        // browser tab uses a fixed toolbar colour.
        mAuthService.performAuthorizationRequest(
                authRequest,
                PendingIntent.getActivity(
                    this,
                    authRequest.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT),
            mAuthService.createCustomTabsIntentBuilder()
				.setToolbarColor(Color.parseColor("#56BE9A"))
				.build());

		 	// Finishes right after handing off to the browser and returns RESULT_OK. The sign-in
		 	// itself completes in the instance relaunched by the redirect.
		 	setResult(RESULT_OK);
		 	finish();
    }

	@TargetApi(Build.VERSION_CODES.M)
	private int getCustomTabColor() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				? getColor(R.color.colorAccent)
				: getResources().getColor(R.color.colorAccent);
	}

	@Override
	public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
		// Dismissed first, so the dialog closes for either reply type and for a null result.
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if(restApiResult != null){
			if (restApiResult instanceof ConsumerAccountResult){
				// The order matters: clearSubscribtion reads the stored preferences, so the
				// previous account's push topics are unsubscribed before the preference table is
				// wiped.
				clearSubscribtion();
				DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao().deleteAll();
				ConsumerAccountResult result = (ConsumerAccountResult)restApiResult;
				ConsumerAccountContext.getInstance().setAuthendicated(result.getSession().isAuthenticated());
				ConsumerAccountContext.getInstance().setEmailAddress(result.getConsumer().getProfile().getContact().getEmailAddress());
				ConsumerAccountContext.getInstance().setFirstName(result.getConsumer().getProfile().getContact().getFirstName());
				ConsumerAccountContext.getInstance().setLastName(result.getConsumer().getProfile().getContact().getLastName());
				ConsumerAccountContext.getInstance().setProvider(result.getConsumer().getProvider());
				ConsumerAccountContext.getInstance().setConsumer(result.getConsumer());
				ConsumerAccountContext.getInstance().setUserName(result.getConsumer().getUser().getUsername());
				ConsumerAccountContext.getInstance().setLoginMode(4);
				ConsumerAccountContext.getInstance().setSessionToken(result.getSessionToken());
				// Stored applications are kept when the screen came from one of the contexts in
				// isFromvPub, and deleted otherwise.
				if(!isFromvPub())
					DatabaseContext.getInstance().getDaoSession().getApplicationDao().deleteAll();
				// Writes the new account's preferences into the cleared table and subscribes the
				// topics they mark, then routes the user.
				savePreferences(result.getConsumer().getApplicationPreferences());
				GoogleLoginContext.getInstance().setLoginInProgress(false);
				signInSuccess();
			}
			if (restApiResult instanceof LoginOptionResponse){
				// Login options are stored first because doInitStuffs reads them back from
				// GoogleLoginContext.
				GoogleLoginContext.getInstance().setData(((LoginOptionResponse) restApiResult).getData());
				doInitStuffs();
			}
		} else {
			// A null result shows a toast but leaves the screen open, unlike onFailure.
			Toast.makeText(Login_New_Activity.this, "We are facing some unexpected issues! please re-try after sometimes", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onFailure(Call call, Throwable t) {
		// On a transport failure the screen closes after the toast, and the in-progress flag is
		// cleared first.
		GoogleLoginContext.getInstance().setLoginInProgress(false);
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		Toast.makeText(Login_New_Activity.this, "We are facing some unexpected issues! please re-try after sometimes", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onError(ResponseBody restApiResult, JSONObject body) {
		GoogleLoginContext.getInstance().setLoginInProgress(false);
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		try {
			// The screen stays open and shows status.responseMessage from the error body in a
			// Snackbar. A body without that field is only logged.
			String error = body.getJSONObject("status").getString("responseMessage");
			Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).setDuration(3000).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		// Dismissed before the activity stops, so the dialog does not outlive the visible screen.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onStop();
	}

	private void signInSuccess() {

		// Sets loginStatusUpdate, then the first true flag picks the route, checked in this order:
		// playlist, favorite, procedure, attachment, restricted module, add-to-favorite, push
		// notification, add-to-playlist, slider, then the default. Example: FAVORITE and
		// fromSlider both true refresh the dashboard, open FavoriteActivity and finish.
		BusinessContext.getInstance().loginStatusUpdate = true;
		if(isFromPlayList){
			// The dashboard is refreshed only if it exists, so its page and menu reflect the
			// signed-in state.
			if(DashboardActivity.getINSTANCE()!=null){
				DashboardActivity.getINSTANCE().setRefreshMode(true);
				DashboardActivity.getINSTANCE().initializeMainPage();
				DashboardActivity.getINSTANCE().invalidateOptionsMenu();
			}
			if(isFromSliderMenu){
				Intent i =new Intent(this,PlayListActivity.class);
				startActivity(i);
			}
			finish();
		}
		else if(isFromFavorite){
			if(DashboardActivity.getINSTANCE()!=null){
				DashboardActivity.getINSTANCE().setRefreshMode(true);
				DashboardActivity.getINSTANCE().initializeMainPage();
				DashboardActivity.getINSTANCE().invalidateOptionsMenu();
			}
			if(isFromSliderMenu){
				Intent i =new Intent(this,FavoriteActivity.class);
				startActivity(i);
			}
			finish();
		}
		else if(isFromProcedure){
			if(DashboardActivity.getINSTANCE()!=null){
				DashboardActivity.getINSTANCE().setRefreshMode(true);
				DashboardActivity.getINSTANCE().initializeMainPage();
				DashboardActivity.getINSTANCE().invalidateOptionsMenu();
			}
			if(isFromSliderMenu)
			{
				Intent i =new Intent(this,ProcedureActivity.class);
				startActivity(i);
			}
			finish();
		}
		else if(isFromAttachment){
			if(DashboardActivity.getINSTANCE()!=null){
				DashboardActivity.getINSTANCE().setRefreshMode(true);
				DashboardActivity.getINSTANCE().initializeMainPage();
				DashboardActivity.getINSTANCE().invalidateOptionsMenu();
			}
			// Unlike the three routes above, this route opens its screen whether or not the user
			// came from the slider.
			Intent i =new Intent(this,AttachmentsActivity.class);
			startActivity(i);
			finish();
		}else if(forRestrictedModule){
			Application application =  ApplicationContext.getInstance().getApplication();
			// Marks a pending restricted launch. With TAB navigation the dashboard launches the
			// module; otherwise initiateRestrictedModule does it here and clears the pending flag.
			ApplicationContext.getInstance().setNeedToLaunchRestrictedModule(true);
			if(application!=null)
			{
				if(application.getNavigationType().equals("TAB")){
					setResult(Activity.RESULT_OK);
					finish();
					DashboardActivity.getINSTANCE().initiateRestrictedModule(ApplicationContext.getInstance().getRestrictedModuleToBeLaunched());
				}else{
					initiateRestrictedModule(ApplicationContext.getInstance().getRestrictedModuleToBeLaunched());

				}
			}

			setResult(Activity.RESULT_OK);


		}
		else if(isForAddToFavorite){
			try {
				// Uses the overload that takes the boolean before the app code, while the push
				// branch passes the app code first. Errors thrown while starting the call are only
				// printed, and the screen closes either way.
				new AppFrameworkRestApiClient().updatePreferenceAsync(new UpdatePreferenceAsyncCallHandler(this), LocationSessionUtils.getConsumerLocationInfo(), true, SessionContext.getInstance().getAppCode());
			} catch (RestApiInvocationException e) {
				e.printStackTrace();
			} catch (RestParserException e) {
				e.printStackTrace();
			} catch (RemoteMethodHttpErrorException e) {
				e.printStackTrace();
			}
			finish();
		}
		else if(isForPushNotification){
			try {
				new AppFrameworkRestApiClient().updatePreferenceAsync(new UpdatePreferenceAsyncCallHandler(this), LocationSessionUtils.getConsumerLocationInfo(), SessionContext.getInstance().getAppCode(), true);
			} catch (RestApiInvocationException e) {
				e.printStackTrace();
			} catch (RestParserException e) {
				e.printStackTrace();
			} catch (RemoteMethodHttpErrorException e) {
				e.printStackTrace();
			}
			finish();
		}
		else if(isForAddToPlaylist){
			// Returns RESULT_OK with an empty intent, so the caller learns that sign-in succeeded.
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		}
		else if(isFromSliderMenu)
		{
			Application application =  ApplicationContext.getInstance().getApplication();
			// The slider route with no content flag also sets the restricted-launch flag, then
			// closes.
			ApplicationContext.getInstance().setNeedToLaunchRestrictedModule(true);
			if(application != null && application.getSigninEnabled() != null && application.getSigninEnabled()){
			}
			finish();
		}
		else
		{
			// Default route for a launch with no caller flags. It also marks sign-in as successful
			// in GoogleLoginContext.
			Toast.makeText(this, "You are successfully logged in!", Toast.LENGTH_LONG).show();
			GoogleLoginContext.getInstance().setSignInSuccess(true);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	private void setDefaultFragment(Fragment defaultFragment,String tag) 
    {
        // The initial fragment enters from the right.
        replaceFragment(defaultFragment,tag,R.anim.enter_from_right);
    }
    
    public void replaceFragment(Fragment newFrag,String tag,int anim) 
    {
       
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
		// A zero exit animation removes the old fragment immediately.
		fragmentTransaction.setCustomAnimations(anim, 0);
        fragmentTransaction.replace(R.id.loginContainer, newFrag,tag);
        // commitAllowingStateLoss does not throw if the activity has already saved its state. The
        // cost is that the transaction may be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    private boolean getFragmentVisibility(String tag)
    {
    	// True only when a fragment with this tag is attached and visible. The button handlers use
    	// it to avoid replacing the fragment already shown.
    	Fragment frag = getSupportFragmentManager().findFragmentByTag(tag);
    	if(frag!=null && frag.isVisible())
    		return true;
    	else
    		return false;
    }
    
    @SuppressWarnings("deprecation")
	private void setButtonBackground(Button btn,int background)
    {
    	// setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
    	// setter.
    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			btn.setBackgroundDrawable(ContextCompat.getDrawable(Login_New_Activity.this, background));
    	else
    		btn.setBackground(ContextCompat.getDrawable(Login_New_Activity.this, background));
    	
    }

	private void doInitStuffs() {

		// Google login option
		List<LoginOptionDetails> data = GoogleLoginContext.getInstance().getData();

		// The state is taken from the second entry, so at least two entries are needed. With
		// fewer, currentState keeps its earlier value, which is null on a fresh instance.
		if (data != null && data.size() > 0 && data.size() > 1) {
			currentState = data.get(1).getState();
		}

		List<IdentityProvider> providers = IdentityProvider.getEnabledProviders(this);
		// Each pass overwrites idp and retrieveCallback in GoogleLoginContext, so
		// onGoogleSignInClick uses the last enabled provider. idp is final, so each callback keeps
		// its own provider.
		for(final IdentityProvider idp: providers) {
			GoogleLoginContext.getInstance().idp = idp;
			AuthorizationServiceConfiguration.RetrieveConfigurationCallback retrieveCallback =
					new AuthorizationServiceConfiguration.RetrieveConfigurationCallback() {
						@Override
						public void onFetchConfigurationCompleted(
								@Nullable AuthorizationServiceConfiguration serviceConfiguration,
								@Nullable AuthorizationException ex) {

							if (ex != null) {
								Log.w(TAG, "Failed to retrieve configuration for " + idp.name, ex);
							} else {
								Log.d(TAG, "configuration retrieved for " + idp.name
										+ ", proceeding");
								makeAuthRequest(serviceConfiguration, idp);
							}
						}
					};
			GoogleLoginContext.getInstance().retrieveCallback = retrieveCallback;
		}

    	// The buttons are looked up and wired only here, after the login options have loaded.
    	signIn=(Button) findViewById(R.id.btnSignIn);
    	signIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v != null)
				{
					final InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				// Ignored during an active sign-up, or when the sign-in fragment is already
				// visible. Otherwise the buttons are restyled and the fragment enters from the
				// left.
				if(!LoginContext.getInstance().isSignUpProcessActive() && !getFragmentVisibility(SIGNIN_TAG))
				{
					signIn.setTextColor(Color.parseColor("#90000000"));
					signUp.setTextColor(Color.parseColor("#9084879D"));
					setButtonBackground(signIn,R.drawable.text_on);
					setButtonBackground(signUp,R.drawable.text_off);
					
					SignInFragment signIn=new SignInFragment();
					replaceFragment(signIn,SIGNIN_TAG,R.anim.enter_from_left);
				}
			}
		});
    	
    	
    	signUp=(Button) findViewById(R.id.btnSignUp);
    	signUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v != null)
				{
					final InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				// This mirrors the sign-in handler, but it also passes the caller flags into the
				// new sign-up fragment.
				if(!LoginContext.getInstance().isSignUpProcessActive() && !getFragmentVisibility(SIGNUP_TAG))
				{
					signUp.setTextColor(Color.parseColor("#90000000"));
					signIn.setTextColor(Color.parseColor("#9084879D"));
					setButtonBackground(signIn,R.drawable.text_off);
					setButtonBackground(signUp,R.drawable.text_on);
					
					SignUpFragment signUp=new SignUpFragment();
					updateNavigationEntity(signUp);
					replaceFragment(signUp,SIGNUP_TAG,R.anim.enter_from_right);
				}
			}
		});
    	
    	// Sign-in is the fragment shown first.
    	SignInFragment signin=new SignInFragment();
		setDefaultFragment(signin,SIGNIN_TAG);
    }
	
	
	private void initiateRestrictedModule(Module module) {

		// If the module is still unauthorized for this user, a dialog is shown whose Cancel closes
		// the screen. Otherwise the screen closes and the module's screen is launched through an
		// action chosen by its type.
		if(ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())){

			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage("Only signed-in user can access this content.");
			alertDialog.setTitle("Sign In Required");
			alertDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Login_New_Activity.this.finish();
				}
			});


			alertDialog.show();

		}
		else {
			finish();
			String moduleType = module.getType();
			if (moduleType.equals("CATALOG")) {
				Catalog catalog = module.getCatalog();

				if (catalog != null) {
					LaunchCatalogActivityAction catalogaction = new LaunchCatalogActivityAction(CatalogsActivity.class, false, module);
					catalogaction.run(this, this);
				}
			} else if (moduleType.equals("BUSINESS_UNIT")) {
				// business units are not launched from here
			} else if (moduleType.equals("FORM")) {
				ElementLaunchActivityAction formaction = new ElementLaunchActivityAction(FormActivity.class, false, module);
				formaction.run(this, this);
			} else if (moduleType.equals("LOCATIONS")) {
				ElementLaunchActivityAction storeaction = new ElementLaunchActivityAction(StoreFinderActivity.class, false, module);
				storeaction.run(this, this);
			} else if (moduleType.equals("ARS")) {
				ElementLaunchActivityAction atomaction = new ElementLaunchActivityAction(ATOMActivity.class, false, module);
				atomaction.run(this, this);
			} else if (moduleType.equals("DOCUMENT")) {
				ElementLaunchActivityAction action = new ElementLaunchActivityAction(DocumentGroupActivity.class, false, module);
				action.run(this, this);
			} else if (moduleType.equals("DOCUMENT_CONDITIONAL")) {
				ElementLaunchActivityAction action = new ElementLaunchActivityAction(DocumentGroupActivity.class, false, module);
				action.run(this, this);
			} else if (moduleType.equals("CONTACTS")) {
				Contact contact = module.getContact();

				if (contact != null) {
					ElementLaunchActivityAction contactsearchaction = new ElementLaunchActivityAction(ContactsSearchActivity.class, false, module);
					contactsearchaction.run(this, this);
				}
			} else {

				// Other types are resolved by mapping the module id to a name, then the name to an
				// activity class. If no class is found, nothing is launched.
				Class cl = ModuleActivityConfig.getModuleActivityClassMap().get
						(ApplicationContext.getInstance().getIdNameMap().get(module.getId()));
				if (cl != null) {
					ElementLaunchActivityAction launchAction = new ElementLaunchActivityAction(cl, false, module);
					launchAction.run(this, this);
				}
			}
		}
		// Runs after both branches, so the pending restricted launch is cleared and used at most
		// once.
		ApplicationContext.getInstance().setNeedToLaunchRestrictedModule(false);
		ApplicationContext.getInstance().setRestrictedModuleToBeLaunched(null);
	}



	public boolean isFromvPub() {
		// True for any of these five flags. Playlist, favorite, procedure and attachment launches
		// count as false.
		return (isFromSliderMenu || forRestrictedModule || isForPushNotification || isForAddToFavorite || isForAddToPlaylist);
	}

	private void updateNavigationEntity(SignUpFragment f){

		// Copies nine caller flags into the sign-up fragment, so it holds the same context as this
		// activity.
		f.setForAddToFavorite(this.isForAddToFavorite);
		f.setForAddToPlaylist(this.isForAddToPlaylist);
		f.setForPushNotification(this.isForPushNotification);
		f.setForRestrictedModule(this.forRestrictedModule);
		f.setFromFavorite(this.isFromFavorite);
		f.setFromProcedure(this.isFromProcedure);
		f.setFromPlayList(this.isFromPlayList);
		f.setFromAttachment(this.isFromAttachment);
		f.setFromSliderMenu(this.isFromSliderMenu);
	}

	private void clearSubscribtion()
	{
		List<ApplicationPreference> prefs = DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao().loadAll();
		for(ApplicationPreference pref : prefs)
		{


			// A null subscription flag counts as not subscribed. The application id, as a string,
			// is the topic that is unsubscribed.
			if(pref.getHasPushSubscribed()!=null && pref.getHasPushSubscribed()) {



				NotificationUtils.unsubscribe(String.valueOf(pref.getApplicationId()));
			}
		}
	}
	private void savePreferences(List<ApplicationPreference> preferences){
		// A null list saves nothing. Every preference is saved, but only those marked subscribed
		// are resubscribed, using the application id as the topic.
		if(preferences!= null){
			for (ApplicationPreference pref : preferences) {

				if (pref.getHasPushSubscribed()!=null && pref.getHasPushSubscribed()){

					NotificationUtils.subscribeOnly(String.valueOf(pref.getApplicationId()));
				}

				ApplicationPreferenceDBUtils.savePreference(pref);
			}
		}
	}
}
