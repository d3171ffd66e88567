/*
 * Shows the signed-in account's first name, last name and email, and offers a change-password
 * dialog and a sign-out button, both of which first check for network access. The change-password
 * flow validates the three fields locally, then sends the request through the consumer account
 * REST client with a callback handler and closes the dialog; a validation failure keeps the dialog
 * open. Sign-out clears the launched business and application ids and the Google sign-in flag
 * before running the sign-out task. The screen finishes itself when it stops while the core
 * context reports no authentication.
 */
package com.ralravo.android.application.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.asynccallhandler.ChangePasswordAsyncCallHandler;
import com.ralravo.android.application.ui.asynctask.SignoutAsyncTask;
import com.ralravo.android.application.ui.googlelogin.GoogleLoginContext;
import com.ralravo.android.application.ui.widgets.GlobalSharedPrefs;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class UserLoginDetailsActivity extends BaseNavigationActivity{
	private TextView changePassword;
	private TextView firstName;
	private TextView lastName;
	private TextView email;
	private Button signOut;
	private GlobalSharedPrefs prefs;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Set before super.onCreate so the base class already holds the activity during its own
		// creation.
		super.setActivity(this);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.screen_user_account_details);
		// The navigation drawer is locked closed and the toolbar's menu button is hidden, so this
		// screen gives no drawer access.
		appDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		ImageView closeMenu = (ImageView) mToolbar.findViewById(R.id.openMenu);
		closeMenu.setVisibility(View.INVISIBLE);
		TextView toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
		toolbarTitle.setSingleLine(false);
		toolbarTitle.setText("Account Services");
		prefs = new GlobalSharedPrefs(this);
		firstName = (TextView) findViewById(R.id.tvFirstName);
		lastName = (TextView) findViewById(R.id.tvLastName);
		email = (TextView) findViewById(R.id.tvEmailId);
		signOut = (Button) findViewById(R.id.buttonSignOut);
		changePassword = (TextView) findViewById(R.id.tvChangePassword);
		// With no provider known, the change-password link keeps the visibility set by the layout;
		// "EMAIL" matches in any case, for example "email", and every other provider hides the
		// link.
		if(ConsumerAccountContext.getInstance().getProvider() != null) {
			if (ConsumerAccountContext.getInstance().getProvider().equalsIgnoreCase("EMAIL")) {
				changePassword.setVisibility(View.VISIBLE);
			} else {
				changePassword.setVisibility(View.GONE);
			}
		}
		changePassword.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (!AppSettings.getInstance().isNetworkAvailable(UserLoginDetailsActivity.this)) {
					Toast.makeText(UserLoginDetailsActivity.this, R.string.noNetworkMessageText, Toast.LENGTH_SHORT).show();
					return;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						UserLoginDetailsActivity.this);
				LayoutInflater inflater = getLayoutInflater();
				final View alertView = inflater.inflate(R.layout.update_password,null);
				builder.setView(alertView);
				builder.setTitle("Change Password");
				// Passing null listeners still creates both buttons; the positive one gets its
				// real listener in onShow below.
				builder.setPositiveButton(R.string.ok_button_text,null);
				builder.setNegativeButton(R.string.cancelButtonText,null);
				final AlertDialog dialog = builder.create();
				// The buttons exist only once the dialog is shown, and a listener set directly on
				// the button replaces the builder's auto-dismiss, so the dialog closes only
				// through the explicit dismiss after a request is sent.
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialogInterface) {
						Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
						positiveButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								final EditText oldPassword = (EditText) alertView.findViewById(R.id.oldpassword);
								final EditText newPassword = (EditText) alertView.findViewById(R.id.newpassword);
								final EditText confirmNewPassword = (EditText) alertView.findViewById(R.id.confirmnewpassword);
								try {
									final String emailAddress = ConsumerAccountContext.getInstance().getUserName();
									final String oldPwd = ((EditText) alertView.findViewById(R.id.oldpassword)).getText().toString();
									final String newPwd = ((EditText) alertView.findViewById(R.id.newpassword)).getText().toString();
									final String confirmNewPwd = ((EditText) alertView.findViewById(R.id.confirmnewpassword)).getText().toString();

									// matches("") is true only for the empty string, so a value
									// made only of spaces passes this check.
									if (oldPwd.matches("") || newPwd.matches("") || confirmNewPwd.matches("")) {
										UIUtils.showShortToast(UserLoginDetailsActivity.this, "Please provide values for all the fields");
										AutomationHelperClass.setMessage("Please provide values for all the fields");
									} else if (oldPwd.equals(newPwd)) {
										UIUtils.showShortToast(UserLoginDetailsActivity.this, "Data entered into old password and new password fields are same.");
										AutomationHelperClass.setMessage("Data entered into old password and new password fields are same.");
									} else if (newPwd.equals(confirmNewPwd)) {
										boolean isValidCredentials = validateCredentialsForUpdatePassword(emailAddress, oldPwd, newPwd);
										if (isValidCredentials) {
											ConsumerAccountRestApiClient accountServices = new ConsumerAccountRestApiClient();
											// The request runs asynchronously, and its result is
											// reported through ChangePasswordAsyncCallHandler, not
											// here.
											accountServices.resetPasswordAsync(new ChangePasswordAsyncCallHandler(null, UserLoginDetailsActivity.this), LocationSessionUtils.getConsumerLocationInfo(), emailAddress, oldPwd, newPwd);
                                            dialog.dismiss();
										}
									} else if (!newPwd.equals(confirmNewPwd)) {
										UIUtils.showShortToast(UserLoginDetailsActivity.this, "New password and confirm password must be same");
										AutomationHelperClass.setMessage("New password and confirm password must be same");
									}
								} catch (RestApiInvocationException layoutException) {
									RestApiResponseStatus status = layoutException.getInvocationStatus();
									Toast.makeText(UserLoginDetailsActivity.this, status.getResponseMessage(), Toast.LENGTH_SHORT).show();
									AutomationHelperClass.setMessage(status.getResponseMessage());
								} catch (RestParserException parse) {
									RestApiResponseStatus status = parse.getInvocationStatus();
									Toast.makeText(UserLoginDetailsActivity.this, status.getResponseMessage(), Toast.LENGTH_SHORT).show();
									AutomationHelperClass.setMessage(status.getResponseMessage());
								} catch (RemoteMethodHttpErrorException e) {
									Toast.makeText(UserLoginDetailsActivity.this, e.getResponseMessage(), Toast.LENGTH_SHORT).show();
									AutomationHelperClass.setMessage(e.getResponseMessage());
								}
								// Runs after every branch, success or failure, and hides the
								// keyboard from each of the three fields.
								InputMethodManager inputManager = (InputMethodManager)
										getSystemService(Context.INPUT_METHOD_SERVICE);
								inputManager.hideSoftInputFromWindow(oldPassword.getWindowToken(), 0);
								inputManager.hideSoftInputFromWindow(newPassword.getWindowToken(), 0);
								inputManager.hideSoftInputFromWindow(confirmNewPassword.getWindowToken(), 0);
							}
						});

					}
				});
				dialog.show();
				
			}
		});
		firstName.setText(ConsumerAccountContext.getInstance().getFirstName());
		lastName.setText(ConsumerAccountContext.getInstance().getLastName());
		email.setText(ConsumerAccountContext.getInstance().getEmailAddress());
		
		signOut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!AppSettings.getInstance().isNetworkAvailable(UserLoginDetailsActivity.this)) {
					Toast.makeText(UserLoginDetailsActivity.this, R.string.noNetworkMessageText, Toast.LENGTH_SHORT).show();
					return;
				}
				// The launched business and application ids and the Google sign-in flag are
				// cleared before the sign-out task starts.
				CoreContext.getInstance().setLaunchedBusinessId(null);
				CoreContext.getInstance().setLaunchedApplicationId(null);
				GoogleLoginContext.getInstance().setSignInSuccess(false);
				SignoutAsyncTask asyncTask = new SignoutAsyncTask(UserLoginDetailsActivity.this,true,true);
				asyncTask.execute();
			}
		});
	}

	/**
	 * This screen reports to the base navigation class that no grid is active.
	 */
	@Override boolean isGridActive() {
		return false;
	}

	/**
	 * There is nothing to reset on this screen.
	 */
	@Override void doReset() {
	}

	/**
	 * Returns false and shows a long toast when either password is empty, or when the new one
	 * contains a space or is shorter than 8 characters; for example "pass word1" and "short1" both
	 * fail, while "longword" passes.
	 */
	private boolean validateCredentialsForUpdatePassword(final String emailAddress,final String oldPassword,final String newPassword) {
		boolean returnValue = true;
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
			returnValue = false;
			UIUtils.showLongToast(UserLoginDetailsActivity.this, R.string.createEmptyFieldValidationErrorMessage);
			AutomationHelperClass.setMessage("Please provide values for all the fields");
		}  else if (newPassword.contains(" ") || (newPassword.length() < 8)) {
			returnValue = false;
			UIUtils.showLongToast(UserLoginDetailsActivity.this, R.string.invalidPasswordValidationErrorMessage);
			AutomationHelperClass.setMessage("Password should be at least 8 characters without any space.");
		}
		return returnValue;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back ends this activity after the base class's own back handling has run.
		finish();
	}

	@Override
	protected void onStop() {

		super.onStop();
		// If the core context no longer reports an authenticated session when the screen stops,
		// the screen finishes rather than staying in the back stack.
		if(!CoreContext.getInstance().isAuthendicated()){
			finish();
		}
	}
}
