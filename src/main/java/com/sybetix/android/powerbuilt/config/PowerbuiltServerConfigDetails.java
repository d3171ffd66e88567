/*
 * init replaces the inherited btnEndPointsMap with a map holding one entry, keyed and valued by
 * the server domain. It needs the RalravoApplication instance, so it can only run once that
 * instance exists.
 */
package com.sybetix.android.powerbuilt.config;

import com.ralravo.android.application.R;
import com.ralravo.android.application.config.ServerConfigDetails;
import com.ralravo.android.core.RalravoApplication;

import java.util.LinkedHashMap;

/**
 * Server settings of this app: the server domain comes from the string resource server_domain.
 */
public class PowerbuiltServerConfigDetails extends ServerConfigDetails
{
	public static void init()
	{
		String domain = RalravoApplication.getInstance().getString(R.string.server_domain);
		// A new map each call, so a second init call drops any earlier entries.
		btnEndPointsMap = new LinkedHashMap<String, String>();
		btnEndPointsMap.put(domain, domain);
	}
}
