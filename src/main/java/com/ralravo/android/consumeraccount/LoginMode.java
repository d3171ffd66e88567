/*
 * Lists the account actions a user can take, from signing up to recovering a password.
 */
package com.ralravo.android.consumeraccount;

public enum LoginMode
{
	SIGN_UP,
	SIGN_IN ,
	SIGN_OUT,
    CHANGE_PASSWORD,
	FORGOT_PASSWORD
}
