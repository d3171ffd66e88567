/*
 * Holds process-wide app settings in public static fields: app name, font, colours, text size,
 * navigation mode, HTML wrapper and messaging sender ID. Each of these can be read or written
 * directly or through a static getter and setter that only touch the field. Two flags, offline
 * mode and data-saved, are reachable only through their accessors. A session token can be read
 * from the first stored Token row or placed into SESSION_TOKEN. A connectivity check reports
 * whether a network is up and clears offline mode in CoreContext when one is found.
 */
package com.ralravo.android.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Token;

import java.util.List;

/**
 * All members are static, so every caller in the process shares one set of values, and nothing is
 * reset unless a setter is called.
 */
public class CoreSettings
{
	public static String APP_NAME = null;
	public static String FONT_NAME = null;

	public static String BUTTON_TEXT_COLOR = null;
	public static String BUTTON_ACTIVE_TEXT_COLOR = null;
	public static String BUTTON_BG_COLOR = null;
	public static String PRIMARY_COLOR = null;

	/**
	 * Stays 0 until setBASE_TEXT_SIZE is called; the string fields above and below start as null
	 * in the same way.
	 */
	public static int BASE_TEXT_SIZE = 0;

	//body background
	public static String BODY_BG_COLOR = null;
	public static String BODY_BG_IMAGE = null;
	public static String BODY_TEXT_COLOR = null;
	public static String PRIMARY_TEXT_COLOR = null;

	//top bar and text on it
	public static String TOP_BAR_TEXT_COLOR = null;
	public static String TOP_BAR_BG_COLOR = null;
	public static String NAVIGATION_MODE = null;
	public static String BANNER_BG_COLOR = null;
	public static String BANNER_TEXT_COLOR = null;

	/**
	 * Written only by setNewSessionToken; getNewSessionToken reads the database instead and never
	 * touches this field.
	 */
	public static String SESSION_TOKEN;
	public static String HTML_WRAPPER;
	public static String GCM_SENDER_ID;

	/**
	 * Offline flag owned by this class; isNetworkAvailable does not change it, it clears offline
	 * mode through CoreContext instead.
	 */
	private static boolean isOffLine;
	private static boolean isDataSaved;

	public static boolean isDataSaved()
	{
		return isDataSaved;
	}

	public static void setIsDataSaved(boolean isDataSaved)
	{
		CoreSettings.isDataSaved = isDataSaved;
	}

	/**
	 * Loads every Token row and returns the value of the first entry in the list the DAO returns.
	 * When the table holds no rows it returns the fixed default string assigned below.
	 */
	public static String getNewSessionToken()
	{
		List<Token> lstTokens = DatabaseContext.getInstance().getDaoSession().getTokenDao().loadAll();
		String strToken = "00000000-0000-0000-0000-000000000000";
		if(lstTokens.size() > 0)
		{
			Token token = lstTokens.get(0);
			strToken = token.getValue();
		}

		return strToken;
	}

	public static void setNewSessionToken(String token)
	{
		CoreSettings.SESSION_TOKEN = token;
	}

	public static boolean isOfflineMode()
	{
		return isOffLine;
	}

	public static void setOffLineMode(boolean isOffLine)
	{
		CoreSettings.isOffLine = isOffLine;
	}

	//for network
	public static boolean isNetworkAvailable(Activity controller)
	{
		// Returns false for a null activity or when the connectivity service cannot be obtained;
		// otherwise it returns true only if the active network is connected or connecting.
		boolean bAvailable = false;
		if(controller == null)
			return bAvailable;

		ConnectivityManager cm = (ConnectivityManager) controller
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null)
		{
			final NetworkInfo ni = cm.getActiveNetworkInfo();

			// A null NetworkInfo means there is no active network, so the result stays false.
			if(ni != null && ni.isConnectedOrConnecting())
			{
				bAvailable = true;
			}
			else
				bAvailable = false;

			// Only a positive result touches CoreContext, setting its offline mode to false; a
			// missing network never switches offline mode on here.
			if(bAvailable)
			{
				CoreContext.getInstance().setOffLineMode(false);
			}
		}
		return bAvailable;
	}

	private static boolean verifyNetworkAfterSleep(ConnectivityManager cmng)
	{
		try
		{
			Thread.sleep(1500);
		}
		catch(InterruptedException e)
		{
			return false;
		}
		NetworkInfo[] netInfo = cmng.getAllNetworkInfo();
		if(netInfo != null)
		{
			for(int i = 0; i < netInfo.length; i++)
			{
				if(netInfo[i].isConnected() && netInfo[i].isAvailable())
				{
					CoreContext.getInstance().setOffLineMode(false);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The font, colour and size accessors below only read or write the matching static field, with
	 * no checks, so null or any string is stored exactly as given.
	 */
	public static void setFontName(String fontName)
	{
		FONT_NAME = fontName;
	}

	public static String getFontName()
	{
		return FONT_NAME;
	}

	public static String getBUTTON_TEXT_COLOR()
	{
		return BUTTON_TEXT_COLOR;
	}

	public static void setBUTTON_TEXT_COLOR(String bUTTON_TEXT_COLOR)
	{
		BUTTON_TEXT_COLOR = bUTTON_TEXT_COLOR;
	}

	public static String getBUTTON_ACTIVE_TEXT_COLOR()
	{
		return BUTTON_ACTIVE_TEXT_COLOR;
	}

	public static void setBUTTON_ACTIVE_TEXT_COLOR(String bUTTON_ACTIVE_TEXT_COLOR)
	{
		BUTTON_ACTIVE_TEXT_COLOR = bUTTON_ACTIVE_TEXT_COLOR;
	}

	public static String getBUTTON_BG_COLOR()
	{
		return BUTTON_BG_COLOR;
	}

	public static void setBUTTON_BG_COLOR(String bUTTON_BG_COLOR)
	{
		BUTTON_BG_COLOR = bUTTON_BG_COLOR;
	}

	public static int getBASE_TEXT_SIZE()
	{
		return BASE_TEXT_SIZE;
	}

	public static void setBASE_TEXT_SIZE(int bASE_TEXT_SIZE)
	{
		BASE_TEXT_SIZE = bASE_TEXT_SIZE;
	}

	public static String getPRIMARY_TEXT_COLOR()
	{
		return PRIMARY_TEXT_COLOR;
	}

	public static void setPRIMARY_TEXT_COLOR(String pRIMARY_TEXT_COLOR)
	{
		PRIMARY_TEXT_COLOR = pRIMARY_TEXT_COLOR;
	}


	public static String getBODY_TEXT_COLOR()
	{
		return BODY_TEXT_COLOR;
	}

	public static void setBODY_TEXT_COLOR(String bODY_TEXT_COLOR)
	{
		BODY_TEXT_COLOR = bODY_TEXT_COLOR;
	}

	public static String getBODY_BG_COLOR()
	{
		return BODY_BG_COLOR;
	}

	public static void setBODY_BG_COLOR(String bODY_BG_COLOR)
	{
		BODY_BG_COLOR = bODY_BG_COLOR;
	}

	public static String getTOP_BAR_BG_COLOR()
	{
		return TOP_BAR_BG_COLOR;
	}

	public static void setTOP_BAR_BG_COLOR(String tOP_BAR_BG_COLOR)
	{
		TOP_BAR_BG_COLOR = tOP_BAR_BG_COLOR;
	}

	public static String getTOP_BAR_TEXT_COLOR()
	{
		return TOP_BAR_TEXT_COLOR;
	}

	public static void setTOP_BAR_TEXT_COLOR(String tOP_BAR_TEXT_COLOR)
	{
		TOP_BAR_TEXT_COLOR = tOP_BAR_TEXT_COLOR;
	}

	public static String getNAVIGATION_MODE()
	{
		return NAVIGATION_MODE;
	}

	public static void setNAVIGATION_MODE(String nAVIGATION_MODE)
	{
		NAVIGATION_MODE = nAVIGATION_MODE;
	}

	public static String getAPP_NAME()
	{
		return APP_NAME;
	}

	public static void setAPP_NAME(String aPP_NAME)
	{
		APP_NAME = aPP_NAME;
	}

	public static String getBODY_BG_IMAGE()
	{
		return BODY_BG_IMAGE;
	}

	public static void setBODY_BG_IMAGE(String bODY_BG_IMAGE)
	{
		BODY_BG_IMAGE = bODY_BG_IMAGE;
	}

	public static String getHTML_WRAPPER()
	{
		return HTML_WRAPPER;
	}

	public static void setHTML_WRAPPER(String hTML_WRAPPER)
	{
		HTML_WRAPPER = hTML_WRAPPER;
	}

	public static String getPRIMARY_COLOR()
	{
		return PRIMARY_COLOR;
	}

	public static void setPRIMARY_COLOR(String pRIMARY_COLOR)
	{
		PRIMARY_COLOR = pRIMARY_COLOR;
	}

	public static String getGCM_SENDER_ID()
	{
		return GCM_SENDER_ID;
	}

	public static void setGCM_SENDER_ID(String gCM_SENDER_ID)
	{
		GCM_SENDER_ID = gCM_SENDER_ID;
	}
}
