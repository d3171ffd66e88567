/*
 * Shared constants for the sign-in flow: int login-mode codes, access-denied texts, and string
 * keys and markers for the reason a login was started.
 */
package com.ralravo.android.consumeraccount;

public interface IConsumerAccountConstants
{


    //set of constants associated with login modes.
    static final int MODE_NOT_LOGIN = 0;
    /**
     * The codes are distinct ints but not in declaration order; only their equality matters when
     * compared.
     */
    static final int MODE_CREATE_NEW_ACCOUNT = 2;
    static final int MODE_DEVICE_LOGGED_IN = 4;
    static final int MODE_LOGIN = 3;
    static final int MODE_WHY_LOGIN = 5;
    static final int MODE_WHY_SIGNUP = 6;


    /**
     * User-facing title and message shown as plain strings.
     */
    String ACCESS_DENIED_TITLE = "Sign In Required";
    String ACCESS_DENIED_MESSAGE = "Only signed-in user can access this content.";

    static final String LOGIN_FOR_PUSH_NOTIFICATION = "subscribePushNotification" ;
    static final String LOGIN_MODE_EXTRA_KEY = "loginkey" ;
    static final String LOGIN_FOR_MODULE_ACCESS = "forModuleAccess" ;
    static final String LOGIN_FOR_RESTRICTED_MODULE = "forRestricted" ;
    static final String LOGIN_FOR_ADD_TO_PLAYLIST = "addToPlayList" ;
    static final String LOGIN_FOR_ADD_TO_FAVORITE = "addToFavorite" ;
    /**
     * Declared as a boxed Integer, unlike the int mode codes above.
     */
    static final Integer ADD_TO_PLYLIST_REQUEST_CODE_BASE = 233 ;
    static final  String LOGIN_FROM_SLIDER_MENU ="fromSlider" ;

    static final String IS_FIRST_APPLICATION_RUN_EXTRA_KEY = "IsFirstRun";

}
