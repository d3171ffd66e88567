/*
 * Collects and validates the details for a new account, then starts an asynchronous sign-up whose
 * handler receives navigation flags set earlier by the caller. The name fields accept only
 * letters, spaces and . ' - up to 50 characters, while the email and password fields refuse any
 * whitespace. A tap on the sign-up button trims and normalises the input and validates it. It then
 * builds a SignUpAsyncCallHandler with this fragment as the callback, copies the navigation flags
 * into it, and calls ConsumerAccountRestApiClient.signUpAsync. When the handler calls goAhead, an
 * authenticated account moves straight on through the LoginHandler host, and an unauthenticated
 * one locks the form and shows a dialog that must be closed before moving on.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.dataservices.LogInUpCallback;
import com.ralravo.android.application.ui.asynccallhandler.SignUpAsyncCallHandler;
import com.ralravo.android.application.ui.interfaces.LoginHandler;
import com.ralravo.android.application.ui.widgets.LoginContext;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class SignUpFragment extends Fragment implements View.OnClickListener, LogInUpCallback {
    private Button signUp;
    private EditText firstName, lastName, confPassword, email, password;
    /**
     * Flags set through the public setters and copied into the sign-up handler by
     * updateNavigationEntity, so they must be set before the button is tapped.
     */
    private boolean isFromProcedure;
    private boolean isFromPlayList;
    private boolean isFromFavorite;
    private boolean isFromAttachment;
    private boolean forRestrictedModule;
    private boolean isFromSliderMenu;

    private boolean isForAddToFavorite;
    private boolean isForAddToPlaylist;
    private boolean isForPushNotification;

    private LoginHandler mHandler;
    Snackbar snackbar;
    private Activity activity;

    /**
     * Tests the whole inserted text against letters, spaces, dot, apostrophe and hyphen, and drops
     * all of it if one character fails. A deletion passes an empty source, which fails the
     * pattern, but returning "" is what a deletion inserts anyway.
     */
    private InputFilter nameFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && !source.toString().matches("^[\\p{L} .'-]+$")) {
                return "";
            }
            return null;
        }
    };

    /**
     * Same all-or-nothing whitespace rejection as in SignInFragment: an insertion containing any
     * whitespace inserts nothing.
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
        View rootView = inflater.inflate(R.layout.signup_new, container, false);

        initialize(rootView);

        return rootView;
    }


    private void initialize(View rootView) {


        firstName = (EditText) rootView.findViewById(R.id.etFirstNameSignUpNew);
        // The name filter runs before the 50-character length limit, so pasted text must pass the
        // character check before it is cut to length.
        firstName.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(50)});
        lastName = (EditText) rootView.findViewById(R.id.etLastNameSignUpNew);
        lastName.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(50)});
        email = (EditText) rootView.findViewById(R.id.etEmailSignUpNew);
        email.setFilters(new InputFilter[]{spaceFilter});
        password = (EditText) rootView.findViewById(R.id.etPasswordSignUpNew);
        password.setFilters(new InputFilter[]{spaceFilter});
        confPassword = (EditText) rootView.findViewById(R.id.etConfPasswordSignUpNew);
        confPassword.setFilters(new InputFilter[]{spaceFilter});
        signUp = (Button) rootView.findViewById(R.id.buttonSignUpNew);
        signUp.setOnClickListener(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Only the sign-up button is handled, and any unexpected exception is caught and printed so
     * that a tap never crashes the fragment.
     */
    @Override
    public void onClick(View v) {

        try {
            if (v.getId() == R.id.buttonSignUpNew) {
                if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.noNetworkMessageText, Toast.LENGTH_SHORT).show();
                } else {
                    String emailAddress = email.getText().toString().trim();
                    String pw = password.getText().toString().trim();
                    String cnpw = confPassword.getText().toString().trim();
                    // Runs of two or more whitespace characters become one space before trimming,
                    // so "  Mary   Ann " becomes "Mary Ann".
                    String fn = firstName.getText().toString().replaceAll("\\s{2,}", " ").trim();
                    String ln = lastName.getText().toString().replaceAll("\\s{2,}", " ").trim();
                    Log.v("FN, LN", fn + ln);
                    if (validateCredentialsForCreateAccount(emailAddress, pw, cnpw, fn, ln)) {
                        try {

                            // Passes this fragment as the LogInUpCallback, whose goAhead continues
                            // the flow.
                            SignUpAsyncCallHandler signUpAsyncCallHandler = new SignUpAsyncCallHandler(getActivity(), this);
                            // Must come before signUpAsync so the handler holds the navigation
                            // flags when the call runs.
                            updateNavigationEntity(signUpAsyncCallHandler);

                            new ConsumerAccountRestApiClient().signUpAsync(signUpAsyncCallHandler,
                                    LocationSessionUtils.getConsumerLocationInfo(), emailAddress, pw, fn, ln, "", "");
                        } catch (RestApiInvocationException e) {
                            // This and the next two catches show the server or parse message as a
                            // toast and also record it through AutomationHelperClass.
                            RestApiResponseStatus status = e.getInvocationStatus();
                            Toast.makeText(getActivity(), status.getResponseMessage(), Toast.LENGTH_SHORT).show();
                            AutomationHelperClass.setMessage(status.getResponseMessage());
                        } catch (RestParserException e) {
                            RestApiResponseStatus status = e.getInvocationStatus();
                            Toast.makeText(getActivity(), status.getResponseMessage(), Toast.LENGTH_SHORT).show();
                            AutomationHelperClass.setMessage(status.getResponseMessage());
                        } catch (RemoteMethodHttpErrorException e) {
                            Toast.makeText(getActivity(), e.getResponseMessage(), Toast.LENGTH_SHORT).show();
                            AutomationHelperClass.setMessage(e.getResponseMessage());
                        }
                        // Runs after the call returns or after one of the three exceptions above
                        // is handled, so the password is kept in the account context in both
                        // cases.
                        ConsumerAccountContext.getInstance().setPassword(pw);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and stop at the first failure: any empty field, then the email pattern,
     * then at least 8 characters with no space, then whether the password matches its
     * confirmation. Each failure shows one toast, and the first is the only one shown.
     */
    private boolean validateCredentialsForCreateAccount(String emailAddress, String password, String confirmPassword, String firstName, String lastName) {
        boolean isValid = false;

        if (emailAddress.trim().equals("") || password.trim().equals("") || confirmPassword.trim().equals("") || firstName.trim().equals("") || lastName.trim().equals("")) {
            Toast.makeText(getActivity(), R.string.createEmptyFieldValidationErrorMessage, Toast.LENGTH_LONG).show();
        } else {
            if (!emailAddress.matches("[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}")) {
                Toast.makeText(getActivity(), R.string.createEmailValidationErrorMessage, Toast.LENGTH_LONG).show();
            } else {
                if (password.contains(" ") || password.length() < 8) {
                    Toast.makeText(getActivity(), R.string.invalidPasswordValidationErrorMessage, Toast.LENGTH_LONG).show();
                } else {
                    if (!password.equals(confirmPassword)) {
                        Toast.makeText(getActivity(), R.string.passwordMismatchValidationErrorMessage, Toast.LENGTH_LONG).show();
                    } else {
                        isValid = true;
                    }
                }
            }
        }

        return isValid;
    }

    @Override
    public void goAhead() {
        // An account that is already authenticated skips the activation dialog and goes straight
        // to the next screen.
        if (ConsumerAccountContext.getInstance().isAuthendicated()) {
            mHandler.changeScreen(SignUpFragment.this, false, true);
        } else {
            // Makes every input unfocusable and tints its background, so the submitted details
            // cannot be edited while the dialog is open.
            firstName.setFocusable(false);
            firstName.setCursorVisible(false);
            firstName.getBackground().setColorFilter(Color.parseColor("#F8F5F4"), PorterDuff.Mode.SRC_ATOP);
            lastName.setFocusable(false);
            lastName.setCursorVisible(false);
            lastName.getBackground().setColorFilter(Color.parseColor("#F8F5F4"), PorterDuff.Mode.SRC_ATOP);
            email.setFocusable(false);
            email.setCursorVisible(false);
            email.getBackground().setColorFilter(Color.parseColor("#F8F5F4"), PorterDuff.Mode.SRC_ATOP);
            password.setFocusable(false);
            password.setCursorVisible(false);
            password.getBackground().setColorFilter(Color.parseColor("#F8F5F4"), PorterDuff.Mode.SRC_ATOP);
            confPassword.setFocusable(false);
            confPassword.setCursorVisible(false);
            confPassword.getBackground().setColorFilter(Color.parseColor("#F8F5F4"), PorterDuff.Mode.SRC_ATOP);
            signUp.setFocusable(false);
            // Disabling clicks stops the same account from being submitted twice.
            signUp.setClickable(false);

            // The dialog cannot be cancelled, so Close is the only way forward, and Close also
            // clears the active sign-up state.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Thank you for creating an account!")
                    .setMessage("New users need to activate the account by verifying the email address. " +
                            "Please check your email for a message from no-reply@mailer.example containing activation instructions.")
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            LoginContext.getInstance().setSignUpProcessActive(false);
                            mHandler.changeScreen(SignUpFragment.this, false, true);
                        }
                    }).setCancelable(false)
                    .show();
            // Marks sign-up as in progress once the dialog is shown; the Close button sets it back
            // to false before changing screen.
            LoginContext.getInstance().setSignUpProcessActive(true);

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement LoginHandler and be an Activity, otherwise the cast throws.
        mHandler = (LoginHandler) context;
        activity = (Activity) context;
    }

    public void setFromPlayList(boolean fromPlayList) {
        this.isFromPlayList = fromPlayList;
    }

    public void setFromFavorite(boolean fromFavorite) {
        this.isFromFavorite = fromFavorite;
    }

    public void setFromProcedure(boolean isFromProcedure) {
    }

    public void setFromAttachment(boolean fromAttachment) {
        isFromAttachment = fromAttachment;
    }

    public void setForRestrictedModule(boolean forRestrictedModule) {
        this.forRestrictedModule = forRestrictedModule;
    }

    public void setFromSliderMenu(boolean isFromSliderMenu) {
        this.isFromSliderMenu = isFromSliderMenu;
    }

    public void setForAddToFavorite(boolean forAddToFavorite) {
        isForAddToFavorite = forAddToFavorite;
    }

    public void setForPushNotification(boolean forPushNotification) {
        isForPushNotification = forPushNotification;
    }

    public void setForAddToPlaylist(boolean forAddToPlaylist) {
        isForAddToPlaylist = forAddToPlaylist;
    }

    /**
     * Copies every navigation flag into the handler so that the handler, rather than this
     * fragment, can use them once sign-up finishes.
     */
    private void updateNavigationEntity(SignUpAsyncCallHandler signUpAsyncCallHandler) {
        signUpAsyncCallHandler.setForAddToFavorite(isForAddToFavorite);
        signUpAsyncCallHandler.setForAddToPlaylist(isForAddToPlaylist);
        signUpAsyncCallHandler.setForPushNotification(isForPushNotification);
        signUpAsyncCallHandler.setForRestrictedModule(forRestrictedModule);
        signUpAsyncCallHandler.setFromFavorite(isFromFavorite);
        signUpAsyncCallHandler.setFromProcedure(isFromProcedure);
        signUpAsyncCallHandler.setFromPlayList(isFromPlayList);
        signUpAsyncCallHandler.setFromAttachment(isFromAttachment);
        signUpAsyncCallHandler.setFromSliderMenu(isFromSliderMenu);
    }

}
