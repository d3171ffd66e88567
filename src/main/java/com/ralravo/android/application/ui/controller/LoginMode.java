package com.ralravo.android.application.ui.controller;

/**
 * Current mode of Login screen
 */
public enum LoginMode {
	/**
	 * Separate from the consumeraccount LoginMode that LoginController passes to LoginAction.
	 */
	SIGN_UP, // Registration new user screen
	SIGN_IN, // Login screen
	SIGN_OUT,
	CHANGE_PASSWORD,
	FORGOT_PASSWORD
	
}
