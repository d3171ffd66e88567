/*
 * Holds the preference key for a Firebase registration token.
 */
package com.ralravo.android.fs.notification;

public class QuickstartPreferences {

    public static final String FIREBASE_REGISTRATION_TOKEN = "firebaseRegistrationToken";

}
