/*
 * Handles the sign-in, sign-out, change-password and forgot-password commands from the login
 * screen, choosing the branch by the LoginMode fixed at construction. run first checks the
 * network, reads the email and password fields from the current activity, and then either
 * validates and starts an asynchronous REST call or builds a dialog whose OK button validates and
 * starts one. A failure thrown while a call is being started is shown as a short toast and copied
 * to AutomationHelperClass, while the result of a call that does start goes to the matching async
 * call handler. Each private validator shows a toast for the first rule that fails and returns
 * false.
 */
package com.ralravo.android.application.ui.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.asynccallhandler.ChangePasswordAsyncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.ForgotPasswordAsyncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.SignInAsyncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.SignOutAsyncCallHandler;
import com.ralravo.android.application.ui.controller.LoginController;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.LoginMode;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginAction implements IAction {

	/**
	 * Set once in the constructor; every call to run switches on it, and a mode with no case does
	 * nothing after the network check.
	 */
	private LoginMode mode;

	public LoginAction(LoginMode mode) {
		this.mode = mode;
	}

	public void run(Object sender, IController controller) {

		AppSettings settings = AppSettings.getInstance();

		// Without a network no field is read and no mode runs, so the dialog is the only effect.
		if (!settings.isNetworkAvailable(controller.getActivity())) {
			UIUtils.NetworkMessageDialog(controller.getActivity(),
					R.string.noNetworkTitleText, R.string.noNetworkMessageText,
					true).show();
		} else {
			final InputMethodManager inputManager = (InputMethodManager) controller
					.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// The email is trimmed so stray spaces do not fail the pattern check, but the password
			// is used exactly as typed, so a trailing space makes it fail the no-space rule in the
			// login validator.
			final String emailAddress = getText(controller,
					R.id.emailAddressEditText).trim();

			final String password = getText(controller, R.id.passwordEditText);

			switch (mode) {
			case SIGN_IN:

				// getCurrentFocus returns null when no view holds focus, so the keyboard is hidden
				// only when there is a focused view whose window token can be passed.
				View focusedView = controller.getActivity().getCurrentFocus();
				if (focusedView != null) {
					inputManager.hideSoftInputFromWindow(
							focusedView.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

				// Only credentials that pass the blank, pattern and length checks reach the
				// server; on failure the validator has already shown its toast and nothing else
				// happens.
				if (validateCredentialsForLogin(controller, emailAddress,
						password)) {
					try {

						ConsumerAccountRestApiClient client = new ConsumerAccountRestApiClient();

						// The controller is cast to LoginController to read two flags for the
						// handler, so this mode needs a LoginController; the sign-in result is
						// delivered to SignInAsyncCallHandler and is not returned here.
						client.signInAsync(
								new SignInAsyncCallHandler(
										controller,
										((LoginController) controller)
												.isForRestrictedModule(),
										((LoginController) controller)
												.isFromSliderMenu()),
								LocationSessionUtils.getConsumerLocationInfo(),
								emailAddress, password);

					} catch (RestApiInvocationException rae) {

						// These catches cover only failures raised while starting the call; each
						// shows the message from the invocation status briefly and records it for
						// AutomationHelperClass.
						RestApiResponseStatus status = rae
								.getInvocationStatus();

						Toast.makeText(controller.getActivity(),
								status.getResponseMessage(),
								Toast.LENGTH_SHORT).show();

						AutomationHelperClass.setMessage(status
								.getResponseMessage());

					} catch (RestParserException rape) {

						RestApiResponseStatus status = rape
								.getInvocationStatus();

						Toast.makeText(controller.getActivity(),
								status.getResponseMessage(),
								Toast.LENGTH_SHORT).show();

						AutomationHelperClass.setMessage(status
								.getResponseMessage());

					} catch (RemoteMethodHttpErrorException rmhee) {
						Toast.makeText(controller.getActivity(),
								rmhee.getResponseMessage(), Toast.LENGTH_SHORT)
								.show();

						AutomationHelperClass.setMessage(rmhee
								.getResponseMessage());

					}

					// Runs after the try whether or not starting the call threw, so a password
					// that passed validation is always stored in ConsumerAccountContext before the
					// fields are rebound to the UI.
					ConsumerAccountContext.getInstance().setPassword(password);
					controller.rebindFieldsToUI();
				}

				break;
			case SIGN_OUT:

				try {
					ConsumerAccountRestApiClient client = new ConsumerAccountRestApiClient();

					// Sign-out has no validation step; the handler receives the activity and a
					// true flag, and deals with the response.
					client.signOutAsync(new SignOutAsyncCallHandler(controller
							.getActivity(), true),
							LocationSessionUtils.getConsumerLocationInfo());
				} catch (RestApiInvocationException rae) {

					RestApiResponseStatus status = rae.getInvocationStatus();

					Toast.makeText(controller.getActivity(),
							status.getResponseMessage(), Toast.LENGTH_SHORT)
							.show();

					AutomationHelperClass.setMessage(status
							.getResponseMessage());

				} catch (RestParserException rape) {

					RestApiResponseStatus status = rape.getInvocationStatus();

					Toast.makeText(controller.getActivity(),
							status.getResponseMessage(), Toast.LENGTH_SHORT)
							.show();

					AutomationHelperClass.setMessage(status
							.getResponseMessage());

				} catch (RemoteMethodHttpErrorException rmhee) {
					Toast.makeText(controller.getActivity(),
							rmhee.getResponseMessage(), Toast.LENGTH_SHORT)
							.show();

					AutomationHelperClass
							.setMessage(rmhee.getResponseMessage());

				}
				// The lunch payload is cleared right after the sign-out call is started, even if
				// starting it threw, without waiting for the server's answer.
				SessionContext.getInstance().setLunchPayLoad(null);
				break;

			case CHANGE_PASSWORD:

				// Use the parent activity when hosted inside an activity group
				Activity act1 = controller.getActivity();
				if (act1.getParent() != null) {
					act1 = act1.getParent();
				}

				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						act1);

				// Get the layout inflater
				LayoutInflater inflater = controller.getActivity()
						.getLayoutInflater();

				// Inflate and set the layout for the dialog
				// Pass null as the parent view because its going in the dialog
				// layout
				final View alertView = inflater.inflate(
						R.layout.update_password, null);

				// The inflated view is captured by the OK listener, which reads the three password
				// fields from it only when the button is pressed.
				alertDialog.setView(alertView);

				alertDialog.setTitle("Change Password");

				alertDialog.setPositiveButton(R.string.ok_button_text,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								final EditText oldPasswordEditText = (EditText) alertView
										.findViewById(R.id.oldpassword);

								final EditText newPasswordEditText = (EditText) alertView
										.findViewById(R.id.newpassword);

								final EditText confirmPasswordEditText = (EditText) alertView
										.findViewById(R.id.confirmnewpassword);

								try {

									// The user name comes from ConsumerAccountContext rather than
									// from the screen, so this dialog depends on that value having
									// been set earlier.
									String emailText = ConsumerAccountContext
											.getInstance().getUserName();

									final String oldPwd = ((EditText) alertView
											.findViewById(R.id.oldpassword))
											.getText().toString();

									final String newPwd = ((EditText) alertView
											.findViewById(R.id.newpassword))
											.getText().toString();

									final String confirmNewPwd = ((EditText) alertView
											.findViewById(R.id.confirmnewpassword))
											.getText().toString();

									// Matching is checked first and is case-sensitive; for example
									// new 'newpass12' with confirm 'Newpass12' stops here with the
									// mismatch toast before any length rule runs.
									if (newPwd.equals(confirmNewPwd)) {
										if (validateCredentialsForUpdatePassword(
												controller,
												emailText, oldPwd, newPwd)) {
											ConsumerAccountRestApiClient client = new ConsumerAccountRestApiClient();

											// The stored user name, old password and new password
											// go to the server; ChangePasswordAsyncCallHandler
											// receives both the controller and its activity and
											// handles the reply.
											client.resetPasswordAsync(
													new ChangePasswordAsyncCallHandler(
															controller,
															controller
																	.getActivity()),
													LocationSessionUtils
															.getConsumerLocationInfo(),
													emailText, oldPwd, newPwd);

										}

									} else {
										UIUtils.showShortToast(
												controller.getActivity(),
												"New password and confirm password must be same");
										AutomationHelperClass
												.setMessage("New password and confirm password must be same");

									}

								} catch (RestApiInvocationException rae) {

									RestApiResponseStatus status = rae
											.getInvocationStatus();

									Toast.makeText(controller.getActivity(),
											status.getResponseMessage(),
											Toast.LENGTH_SHORT).show();

									AutomationHelperClass.setMessage(status
											.getResponseMessage());

								} catch (RestParserException rape) {

									RestApiResponseStatus status = rape
											.getInvocationStatus();

									Toast.makeText(controller.getActivity(),
											status.getResponseMessage(),
											Toast.LENGTH_SHORT).show();

									AutomationHelperClass.setMessage(status
											.getResponseMessage());

								} catch (RemoteMethodHttpErrorException rmhee) {
									Toast.makeText(controller.getActivity(),
											rmhee.getResponseMessage(),
											Toast.LENGTH_SHORT).show();

									AutomationHelperClass.setMessage(rmhee
											.getResponseMessage());

								}

								// Reached on every path through the listener, whether the call
								// started, validation failed or an exception was caught, so the
								// keyboard is hidden and the dialog closed in each case.
								inputManager.hideSoftInputFromWindow(
										oldPasswordEditText.getWindowToken(), 0);
								inputManager.hideSoftInputFromWindow(
										newPasswordEditText.getWindowToken(), 0);
								inputManager.hideSoftInputFromWindow(
										confirmPasswordEditText.getWindowToken(),
										0);

								dialog.dismiss();

							}
						});

				alertDialog.setNegativeButton(R.string.cancelButtonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.dismiss();

							}
						});

				// Create the alert dialog and show it
				alertDialog.create().show();

				break;

			case FORGOT_PASSWORD:

				// Use the parent activity when hosted inside an activity group
				Activity act2 = controller.getActivity();
				if (act2.getParent() != null) {
					act2 = act2.getParent();
				}

				// Set the builder
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						act2);

				// Get the layout inflater
				LayoutInflater inflater2 = controller.getActivity()
						.getLayoutInflater();

				// Inflate and set the layout for the dialog
				// Pass null as the parent view because its going in the dialog
				// layout
				final View emailView = inflater2.inflate(
						R.layout.forgot_password, null);

				builder.setView(emailView);
				builder.setTitle("Forgot Password");

				builder.setPositiveButton(R.string.ok_button_text,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								final EditText emailEditText = (EditText) emailView
										.findViewById(R.id.emailText);

								try {

									final String emailText = ((EditText) emailView
											.findViewById(R.id.emailText))
											.getText().toString();

									// The typed email is not trimmed here, so a leading or
									// trailing space makes the pattern check fail.
									if (validateCredentialsForRetrievePassword(
											controller, emailText)) {
										ConsumerAccountRestApiClient client = new ConsumerAccountRestApiClient();

										// Only the email is sent; ForgotPasswordAsyncCallHandler
										// handles the reply.
										client.forgotPasswordAsync(
												new ForgotPasswordAsyncCallHandler(
														controller),
												LocationSessionUtils
														.getConsumerLocationInfo(),
												emailText);

									}

								} catch (RestApiInvocationException rae) {

									RestApiResponseStatus status = rae
											.getInvocationStatus();

									Toast.makeText(controller.getActivity(),
											status.getResponseMessage(),
											Toast.LENGTH_SHORT).show();

									AutomationHelperClass.setMessage(status
											.getResponseMessage());

								} catch (RestParserException rape) {

									RestApiResponseStatus status = rape
											.getInvocationStatus();

									Toast.makeText(controller.getActivity(),
											status.getResponseMessage(),
											Toast.LENGTH_SHORT).show();

									AutomationHelperClass.setMessage(status
											.getResponseMessage());

								} catch (RemoteMethodHttpErrorException rmhee) {
									Toast.makeText(controller.getActivity(),
											rmhee.getResponseMessage(),
											Toast.LENGTH_SHORT).show();

									AutomationHelperClass.setMessage(rmhee
											.getResponseMessage());

								}

								// As in the change-password dialog, the keyboard is hidden and the
								// dialog closed on every path, including after a validation toast.
								inputManager.hideSoftInputFromWindow(
										emailEditText.getWindowToken(), 0);

								dialog.dismiss();

							}
						});

				builder.setNegativeButton(R.string.cancelButtonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});

				// Create the alert dialog and show it
				builder.create().show();
				break;

			default:

				break;

			}

		}
	}

	/**
	 * Returns an empty string when the id is not in the current activity's layout, so callers can
	 * trim and compare the result without a null check.
	 */
	private String getText(IController controller, int id) {
		String text = "";
		TextView textView = (TextView) controller.getActivity().findViewById(id);
		if (textView != null) {
			text = textView.getText().toString();

		}

		return text;
	}

	/**
	 * Checks both passwords are present, then that the new one has no space and at least eight
	 * characters; for example 'abc 12345' fails on the space and 'abc1234' fails at seven
	 * characters. The email address parameter is not examined.
	 */
	private boolean validateCredentialsForUpdatePassword(
			IController controller, String emailAddress, String oldPassword,
			String newPassword

	) {
		boolean returnValue = true;
		// TextUtils.isEmpty is true only for null or length zero, so a password made of spaces
		// passes this step; a new password like that then fails the space rule.
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {

			returnValue = false;
			UIUtils.showLongToast(controller,
					R.string.createEmptyFieldValidationErrorMessage);
			AutomationHelperClass.setMessage("Please provide values for all"
					+ " the fields");

		} else {
			if ((newPassword.contains(" ")) || (newPassword.length() < 8)) {
				returnValue = false;
				UIUtils.showLongToast(controller,
						R.string.invalidPasswordValidationErrorMessage);

				AutomationHelperClass
						.setMessage("Password should be at least 8 "
								+ "characters without any space.");
			}

		}

		return returnValue;
	}

	/**
	 * Accepts only a non-empty address that matches the email pattern; both failures show the same
	 * message.
	 */
	private boolean validateCredentialsForRetrievePassword(
			IController controller, String emailAddress) {
		boolean returnValue = true;
		if (TextUtils.isEmpty(emailAddress)) {

			returnValue = false;
			UIUtils.showLongToast(controller,
					R.string.retrievePasswordValidationErrorMessage);

			AutomationHelperClass
					.setMessage("Please provide your email address.");

		} else {

			Pattern pattern;

			Matcher matcher;

			final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

			pattern = Pattern.compile(EMAIL_PATTERN);

			matcher = pattern.matcher(emailAddress);

			if (!matcher.matches()) {
				returnValue = false;
				UIUtils.showLongToast(controller,
						R.string.retrievePasswordValidationErrorMessage);

				AutomationHelperClass
						.setMessage("Please provide your email address.");

			}

		}

		return returnValue;
	}

	/**
	 * Checks stop at the first failure: all five fields non-blank after trimming, email pattern,
	 * password without spaces and at least eight characters, password equal to the confirmation
	 * ignoring case, first name of one to twenty letters, then the last name pattern.
	 */
	private boolean validateCredentialsForCreateAccount(IController controller,
			String emailAddress, String password, String confirmPassword,
			String firstName, String lastName) {
		boolean returnValue = true;
		if (emailAddress.trim().equals("") || password.trim().equals("")
				|| confirmPassword.trim().equals("")
				|| firstName.trim().equals("") || lastName.trim().equals("")) {

			returnValue = false;
			UIUtils.showLongToast(controller,
					R.string.createEmptyFieldValidationErrorMessage);

		} else {

			Pattern pattern;

			Matcher matcher;

			final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

			pattern = Pattern.compile(EMAIL_PATTERN);

			matcher = pattern.matcher(emailAddress);

			if (!matcher.matches()) {

				returnValue = false;
				UIUtils.showLongToast(controller,
						R.string.createEmailValidationErrorMessage);

			} else {

				if ((password.contains(" "))
						|| (password.length() < 8)) {

					returnValue = false;
					UIUtils.showLongToast(controller,
							R.string.invalidPasswordValidationErrorMessage);

				} else {

					if (!password.equalsIgnoreCase(confirmPassword)) {

						returnValue = false;
						UIUtils.showLongToast(controller,
								R.string.passwordMismatchValidationErrorMessage);

					} else {

						String firstNamePatternString = "^[a-zA-Z]{1,20}$";
						if (!firstName.matches(firstNamePatternString)) {
							returnValue = false;
							UIUtils.showLongToast(controller,
									R.string.invalidFirstnameValidationErrorMessage);
						} else {

							// Letter runs joined by single spaces, apostrophes or hyphens; 'de la
							// Cruz' matches as three runs, while 'Smith-' fails because each
							// separator must be followed by letters.
							String lastNamePatternString = "[a-zA-z]+([ '-][a-zA-Z]+)*";
							if (!lastName.matches(lastNamePatternString)) {
								returnValue = false;
								UIUtils.showLongToast(controller,
										R.string.invalidLastnameValidationErrorMessage);
							}
						}

					}

				}
			}
		}

		return returnValue;
	}

	/**
	 * The email check runs before the password check, so an invalid email shows only its own toast
	 * even when the password is also bad.
	 */
	private boolean validateCredentialsForLogin(IController controller,
			String emailAddress, String password) {
		boolean returnValue = true;
		// Both fields are trimmed for this test only, so a password of eight spaces counts as
		// blank and gets the empty-field toast.
		if (emailAddress.trim().equals("") || password.trim().equals("")) {

			returnValue = false;
			UIUtils.showLongToast(controller,
					R.string.createEmptyFieldValidationErrorMessage);
			AutomationHelperClass.setMessage("Please provide values for all"
					+ " the fields");

		} else {

			Pattern pattern;

			Matcher matcher;

			final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

			pattern = Pattern.compile(EMAIL_PATTERN);

			matcher = pattern.matcher(emailAddress);

			if (!matcher.matches()) {
				returnValue = false;
				UIUtils.showLongToast(controller,
						"Please provide a valid user name");
				AutomationHelperClass.setMessage("Please provide a valid"
						+ " User Name");
			} else {
				// Length is measured on the untrimmed password; 'abcd1234' passes at exactly eight
				// characters, 'abcd123' fails.
				if ((password.contains(" ")) || (password.length() < 8)) {
					returnValue = false;
					UIUtils.showLongToast(controller,
							R.string.invalidPasswordValidationErrorMessage);

					AutomationHelperClass.setMessage("Please provide a valid"
							+ " Password");

				}

			}

		}

		return returnValue;
	}

	/**
	 * The validators in this class compile their own local pattern strings instead of reading
	 * these public constants; USERNAME_PATTERN has the same text as those local email patterns.
	 */
	public static final String EMAIL_PATTERN = "[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}";

	public static final String NAME_PATTERN = "^[a-zA-Z]{1,20}$";

	public static final String LASTNAME_PATTERN = "[a-zA-z]+([ '-][a-zA-Z]+)*";

	/**
	 * Needs a digit, a lower-case letter, an upper-case letter and one of @#$% anywhere, in six to
	 * twenty characters; 'Abc1@x' passes, 'abc1@x' fails for lack of an upper-case letter.
	 */
	public static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{6,20})";

	public static final String USERNAME_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

}
