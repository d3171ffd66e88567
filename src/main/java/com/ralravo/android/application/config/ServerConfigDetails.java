/*
 * Static server choice: the mode starts as SINGLE_SERVER and the label-to-domain map starts empty.
 */
package com.ralravo.android.application.config;

import com.ralravo.android.application.AppServerConfigEnum;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server choice of the app: button label to server domain, in the order they are offered.
 */
public class ServerConfigDetails
{
	public static AppServerConfigEnum SERVER_CONFIG = AppServerConfigEnum.SINGLE_SERVER;
	/**
	 * A LinkedHashMap returns its entries in the order they were put.
	 */
	public static Map<String, String> btnEndPointsMap = new LinkedHashMap<String, String>();
}
