/*
 * Holds one process-wide message string; getMessage ignores its arguments and returns the last
 * value set.
 */
package com.ralravo.android.core.ui;

final public class AutomationHelperClass {

    private static String message;

    public static String getMessage(String... in) {
        return message;
    }

    public static void setMessage(String message) {
        AutomationHelperClass.message = message;
    }
}
