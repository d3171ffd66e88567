/*
 * Signs a user in with email and password and, on success, records the new session and syncs
 * stored app preferences and their push subscriptions. A tap on the sign-in button is debounced
 * and checked for network access. The credentials are then validated locally and wrapped in
 * SigninDetails, and the sign-in request is sent with this fragment as the ResponseHandler. The
 * progress dialog shown before the request is dismissed in onSuccess, onFailure, onError or
 * onStop. Every screen change goes through the LoginHandler host captured in onAttach, so the
 * fragment must be attached to an activity that implements it before any click or callback runs.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.dataservices.LogInUpCallback;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.googlelogin.GoogleLoginContext;
import com.ralravo.android.application.ui.googlelogin.rest.loginoptions.LoginOptionDetails;
import com.ralravo.android.application.ui.googlelogin.rest.signin.SignInUser;
import com.ralravo.android.application.ui.googlelogin.rest.signin.SigninDetails;
import com.ralravo.android.application.ui.interfaces.LoginHandler;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.rest.ConsumerAccountResult;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.fs.notification.NotificationUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ApplicationPreference;
import com.sybetix.android.database.utis.ApplicationPreferenceDBUtils;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Also implements LogInUpCallback, whose goAhead moves on the same way a successful sign-in does.
 */
public class SignInFragment extends Fragment implements LogInUpCallback,ResponseHandler {

   
    private ImageView google_sign_in_button;
    private Button signIn;
    private TextView forgotPassword;
    /**
     * Shared between the sign-in click, which shows it, and the callbacks and onStop, which
     * dismiss it only if it is still showing.
     */
    private ProgressDialog dialog;
    private EditText userName, password;
    /**
     * Set in onAttach by casting the host context, so a host that does not implement LoginHandler
     * fails there with a ClassCastException.
     */
    private LoginHandler mHandler;
    private Activity activity;
    private boolean googleSignInVisibility=false;
    private static final boolean VISIBLE=true;
    private static final boolean INVISIBLE=false;
    /**
     * Times from SystemClock.elapsedRealtime used to drop repeat taps; starting at 0 lets the
     * first tap through, because uptime is normally far past 2000 ms.
     */
    private long mGoogleButtonLastClickTime=0l;
    private long mLoginButtonLastClickTime=0l;

    /**
     * Rejects an entire insertion if any of its characters is whitespace, because returning ""
     * replaces the inserted range with nothing. Returning null keeps the input unchanged, so
     * pasting "ab c" inserts nothing at all.
     */
    InputFilter spaceFilter=new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.signin_new, container, false);
        initialize(rootView);

        return rootView;
    }

    /**
     * Must run before any listener fires, because it creates the dialog and binds every view that
     * the click handlers read.
     */
    private void initialize(View rootView) {
        // progress bar
        dialog = new ProgressDialog(getActivity());

        userName = (EditText) rootView.findViewById(R.id.etUserNameLoginNew);
        userName.setFilters(new InputFilter[]{spaceFilter});
        password = (EditText) rootView.findViewById(R.id.etPasswordLoginNew);
        password.setFilters(new InputFilter[]{spaceFilter});
        forgotPassword = (TextView) rootView.findViewById(R.id.forgotPasswordTitle);
        signIn = (Button) rootView.findViewById(R.id.btnSignInButton);
        google_sign_in_button = (ImageView) rootView.findViewById(R.id.sign_in_button);
        // Stays hidden unless the login options loaded into GoogleLoginContext enable it.
        google_sign_in_button.setVisibility(View.INVISIBLE);

        // Login with social option
        List<LoginOptionDetails> data=GoogleLoginContext.getInstance().getData();
        // The Google button appears only when at least two options exist and the second one's name
        // contains "google" in any letter case. The first entry is never checked, so a list of
        // size 1 keeps the button hidden.
        if(data!=null && data.size()>0){
            if(data.size()>1){
                if(data.get(1).getName().toLowerCase().contains("google"))
                    google_sign_in_button.setVisibility(View.VISIBLE);
            }
        }

        google_sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps less than 2000 ms after the last accepted one. For example, a tap
                // at 10,000 ms followed by one at 11,500 ms gives a difference of 1,500, so the
                // second tap is ignored.
                if (SystemClock.elapsedRealtime() - mGoogleButtonLastClickTime < 2000){
                    return;
                }
                mGoogleButtonLastClickTime = SystemClock.elapsedRealtime();
                mHandler.onGoogleSignInClick();
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLoginButtonLastClickTime < 2000){
                    return;
                }
                // The timestamp is updated before the network and validation checks, so even a tap
                // that ends in an error toast blocks further taps for two seconds.
                mLoginButtonLastClickTime = SystemClock.elapsedRealtime();

                if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.noNetworkMessageText, Toast.LENGTH_SHORT).show();
                } else {
                    String emailAddress = userName.getText().toString();
                    String pw = password.getText().toString();
                    // On failure the validator has already shown its own toast, so nothing else
                    // happens here.
                    if (validateCredentialsForLogin(emailAddress, pw)) {

                        SignInUser signInUser = new SignInUser();
                        signInUser.setUsername(emailAddress);
                        signInUser.setPassword(pw);

                        SigninDetails signindata = new SigninDetails();
                        signindata.setUser(signInUser);

                        dialog.setMessage("In progress..");
                        // Shown before the request so that every callback path has a dialog to
                        // dismiss.
                        dialog.show();

                        // The fragment itself receives the outcome through onSuccess, onFailure or
                        // onError.
                        new BusinessRestApiClient().doSignIn(LocationSessionUtils.getConsumerLocationInfo(), SignInFragment.this, signindata);
                    }
                }
            }
        });
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the flag pair (true, false), unlike the (false, true) pair used after
                // sign-in.
                mHandler.changeScreen(SignInFragment.this, true, false);

            }
        });
    }

    @Override
    public void goAhead() {
        mHandler.changeScreen(this, false, true);
    }

    /**
     * Checks run in order and stop at the first failure, with one toast each: an empty or
     * whitespace-only field, then the email pattern, then the password rule.
     */
    private boolean validateCredentialsForLogin(String emailAddress, String password) {
        boolean isValid = false;

        if (emailAddress.trim().equals("") || password.trim().equals("")) {
            Toast.makeText(getActivity(), R.string.createEmptyFieldValidationErrorMessage, Toast.LENGTH_LONG).show();
        } else {
            if (!emailAddress.matches("[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}")) {
                Toast.makeText(getActivity(), R.string.createEmailValidationErrorMessage, Toast.LENGTH_LONG).show();
            } else {
                // The password needs at least 8 characters and no space, so "abc12345" passes and
                // "abc1234" fails.
                if (password.contains(" ") || password.length() < 8) {
                    Toast.makeText(getActivity(), R.string.invalidPasswordValidationErrorMessage, Toast.LENGTH_LONG).show();
                } else {
                    isValid = true;
                }
            }
        }
        return isValid;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHandler = (LoginHandler) context;
        activity = (Activity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSuccess(RestApiResult data, JsonObject obj)
    {
        // The dialog is dismissed first, even when the result is not a ConsumerAccountResult and
        // nothing else happens.
        if (dialog!= null && dialog.isShowing()){
            dialog.dismiss();
        }
        if (data instanceof ConsumerAccountResult) {

            ConsumerAccountResult accountResult = (ConsumerAccountResult) data;
            // Only an authenticated session updates local state. Any other ConsumerAccountResult
            // leads to the retry toast.
            if(accountResult.getSession()!=null && accountResult.getSession().isAuthenticated()) {
                // Has to run before deleteAll, because it reads the stored preferences to find
                // which apps to unsubscribe from.
                clearSubscribtion();
                DatabaseContext.getInstance().getDaoSession().getApplicationPreferenceDao().deleteAll();
                ConsumerAccountContext.getInstance().setAuthendicated(accountResult.getSession().isAuthenticated());
                ConsumerAccountContext.getInstance().setEmailAddress(((ConsumerAccountResult) data).getConsumer().getProfile().getContact().getEmailAddress());
                ConsumerAccountContext.getInstance().setFirstName(((ConsumerAccountResult) data).getConsumer().getProfile().getContact().getFirstName());
                ConsumerAccountContext.getInstance().setLastName(((ConsumerAccountResult) data).getConsumer().getProfile().getContact().getLastName());
                ConsumerAccountContext.getInstance().setProvider(((ConsumerAccountResult) data).getConsumer().getProvider());
                ConsumerAccountContext.getInstance().setConsumer(((ConsumerAccountResult) data).getConsumer());
                ConsumerAccountContext.getInstance().setUserName(((ConsumerAccountResult) data).getConsumer().getUser().getUsername());
                ConsumerAccountContext.getInstance().setLoginMode(4);
                ConsumerAccountContext.getInstance().setSessionToken(accountResult.getSessionToken());
                // The application table is cleared unless the host is a Login_New_Activity whose
                // isFromvPub() returns true.
                if (!(mHandler instanceof Login_New_Activity) || (mHandler instanceof Login_New_Activity && !((Login_New_Activity) mHandler).isFromvPub())) {
                    DatabaseContext.getInstance().getDaoSession().getApplicationDao().deleteAll();
                }
                // Saves the server's preferences only after the old ones were deleted, so the
                // stored set ends up matching this account.
                savePreferences(((ConsumerAccountResult) data).getConsumer().getApplicationPreferences());
                // Navigation comes last, after the account context and database have been updated.
                mHandler.changeScreen(this, false, true);
            }else {
                Toast.makeText(activity, "We are facing some unexpected issues! please re-try after sometimes",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (dialog!= null && dialog.isShowing()){
            dialog.dismiss();
        }
            // Shown for any transport failure without looking at the Throwable.
            Toast.makeText(activity, "We are facing some unexpected issues! please re-try after sometimes",
                    Toast.LENGTH_LONG).show();

    }

    @Override
    public void onError(ResponseBody data, JSONObject obj)
    {
        if (dialog!= null && dialog.isShowing()){
            dialog.dismiss();
        }

        try {
            // Shows a message only when the error body has a status object with a responseMessage.
            // Otherwise the only visible effect is the dismissed dialog.
            if (obj.has("status")){
                JSONObject status=obj.getJSONObject("status");
                if (status.has("responseMessage")){
                    Toast.makeText(getActivity(), status.getString("responseMessage"), Toast.LENGTH_SHORT).show();
                    // The same text is also stored through AutomationHelperClass.
                    AutomationHelperClass.setMessage(status.getString("responseMessage"));
                }
            }
        } catch (Exception e) {
            // A JSON read error, or a null obj, ends up here and shows the exception text.
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses a dialog left showing when the fragment stops before a callback arrives.
        if (dialog!= null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Unsubscribes from push notifications for each stored preference whose flag is true, using
     * its application id as a string; a null flag is treated as false.
     */
    private void clearSubscribtion(){
        List<ApplicationPreference> subscriptions= DatabaseContext.getInstance().getDaoSession().
                getApplicationPreferenceDao().loadAll();
        for (ApplicationPreference subscription:subscriptions){
            if (subscription.getHasPushSubscribed()!=null && subscription.getHasPushSubscribed())
                NotificationUtils.unsubscribe(String.valueOf(subscription.getApplicationId()));
        }
    }

    /**
     * Subscribes to push notifications for each preference flagged true, then stores every
     * preference whatever its flag; a null list does nothing.
     */
    private void savePreferences(List<ApplicationPreference> preferences){
        if (preferences!=null)
        for (ApplicationPreference preference:preferences){
            if (preference.getHasPushSubscribed()!=null && preference.getHasPushSubscribed()){
                NotificationUtils.subscribeOnly(String.valueOf(preference.getApplicationId()));
            }
            ApplicationPreferenceDBUtils.savePreference(preference);
        }
    }
}
