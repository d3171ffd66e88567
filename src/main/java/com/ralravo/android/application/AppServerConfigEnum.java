/*
 * ServerConfigDetails.SERVER_CONFIG holds one of these and starts as SINGLE_SERVER.
 */
package com.ralravo.android.application;

/**
 * Whether the app talks to one server or lets the user choose among several; stored by name.
 */
public enum AppServerConfigEnum
{
	SINGLE_SERVER,
	MULTIPLE_SERVER
}
