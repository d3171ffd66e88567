/*
 * Empty common type that sendRequest accepts and subclasses cast down.
 */
package com.ralravo.android.application.ui.parsers;

public class BaseRequest{
}
