/*
 * Eager singleton whose getters pass through to CoreSettings and LocationSettings, or read a
 * development preference on every call.
 */
package com.ralravo.android.application;

import android.app.Activity;

import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.RalravoApplication;
import com.ralravo.android.core.settings.SettingsValueProviderBuilder;
import com.ralravo.android.location.LocationSettings;
import com.ralravo.android.services.domainmodel.ContentViewEnum;

/**
 * Settings of the application layer; each getter reads its setting anew.
 */
public class AppSettings
{
	private static final AppSettings SETTINGS = new AppSettings();

	private AppSettings()
	{}

	public static AppSettings getInstance()
	{
		return SETTINGS;
	}

	public boolean isNetworkAvailable(Activity activity)
	{
		return CoreSettings.isNetworkAvailable(activity);
	}

	public boolean getUseGps()
	{
		return LocationSettings.getInstance().getUseGps();
	}

	public ContentViewEnum getDefaultContentViewType()
	{
		// Reads the development preference "defaultcontentviewtype" and falls back to MapView's
		// name; Enum.valueOf throws IllegalArgumentException if the stored text is not a
		// ContentViewEnum constant.
		return ContentViewEnum.valueOf(new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("defaultcontentviewtype")
				.addDefaultValue(ContentViewEnum.MapView.name()).create().getString());
	}
}
