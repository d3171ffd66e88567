/*
 * Static lookup tables that map a module's name key to the screen class that shows it. One map
 * holds single activities and the other holds tab-group activities. Both are filled once when the
 * class loads, and because they stay public and mutable, any caller can add or replace entries.
 */
package com.ralravo.android.application.config;

import com.ralravo.android.application.ui.activity.ContactsTabGroupActivity;
import com.ralravo.android.application.ui.activity.FormTabGroupActivity;
import com.ralravo.android.application.ui.activity.HomeTabGroupActivity;
import com.ralravo.android.application.ui.activity.HomeWorkActivity;
import com.ralravo.android.application.ui.activity.LoginActivity;
import com.ralravo.android.application.ui.activity.LoyaltyCardActivity;
import com.ralravo.android.application.ui.activity.LunchMenuActivity;
import com.ralravo.android.application.ui.activity.LunchTodayActivity;
import com.ralravo.android.application.ui.activity.MyAccountTabGroupActivity;
import com.ralravo.android.application.ui.activity.ProductsTabGroupActivity;
import com.ralravo.android.application.ui.activity.SocialMediaActivity;
import com.ralravo.android.application.ui.activity.SocialMediaTabGroupActivity;
import com.ralravo.android.application.ui.activity.StoreFinderTabGroupActivity;
import com.ralravo.android.application.ui.activity.TodayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens and tab groups this app gives to modules by their name keys (see
 * ApplicationContext's id-to-name map).
 */
public class LocalConfigDetails {
	/**
	 * Keys are module name strings; "core-account" and "custom-social" appear in both maps, so the
	 * map a caller uses decides whether the single screen or its tab group opens.
	 */
	public static Map<String, Class> moduleActivityConfigDetails = new HashMap<String, Class>();
	public static Map<String, Class> moduleActivityGroupConfigDetails = new HashMap<String, Class>();

	static {
		// The order of the puts does not matter because HashMap keeps no order, and a repeated key
		// would keep only the last class put for it.
		moduleActivityConfigDetails.put("catalog-homework", HomeWorkActivity.class);
		moduleActivityConfigDetails.put("catalog-lunch-menu", LunchMenuActivity.class);
		moduleActivityConfigDetails.put("card-lunch", LunchTodayActivity.class);
		moduleActivityConfigDetails.put("card-loyalty", LoyaltyCardActivity.class);
		moduleActivityConfigDetails.put("unit-classes", TodayActivity.class);
		moduleActivityConfigDetails.put("core-account", LoginActivity.class);
		moduleActivityConfigDetails.put("custom-social", SocialMediaActivity.class);
		moduleActivityGroupConfigDetails.put("core-account", MyAccountTabGroupActivity.class);
		moduleActivityGroupConfigDetails.put("custom-social", SocialMediaTabGroupActivity.class);
		moduleActivityGroupConfigDetails.put("custom-home", HomeTabGroupActivity.class);
		moduleActivityGroupConfigDetails.put("catalog-product", ProductsTabGroupActivity.class);
		moduleActivityGroupConfigDetails.put("feedback", FormTabGroupActivity.class);
		moduleActivityGroupConfigDetails.put("contacts", ContactsTabGroupActivity.class);
		// "contacts" and "staff" share one tab-group class, so both modules open the same kind of
		// screen.
		moduleActivityGroupConfigDetails.put("staff", ContactsTabGroupActivity.class);
		moduleActivityGroupConfigDetails.put("stores", StoreFinderTabGroupActivity.class);
	}
}
