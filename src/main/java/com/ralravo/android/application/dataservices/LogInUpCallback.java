/*
 * One-method callback whose goAhead continues after account success.
 */
package com.ralravo.android.application.dataservices;

/**
 * Told by the sign-in and sign-up handlers to go on once the account call has succeeded.
 */
public interface LogInUpCallback {
	void goAhead();
}
