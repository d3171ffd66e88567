/*
 * Persists session state to a private SharedPreferences file and restores it, spreading values
 * across several singleton holders (CoreSettings, ConsumerAccountContext, LocationContext,
 * BusinessContext, NotificationContext, ApplicationContext, InitializationApi,
 * ServerConfigDetails) and the passed SessionContext. load reads each key with a default and
 * pushes the value into those holders. save pulls the same values back out into one Editor and
 * writes them with a single commit. Lists and maps are flattened to comma-separated strings by the
 * private save helpers and split again by the matching load helpers, so each pair must agree on
 * the format. Both methods dereference the singletons directly, so they must exist before either
 * runs.
 */
package com.ralravo.android.application.dataservices;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralravo.android.application.AppServerConfigEnum;
import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.config.ServerConfigDetails;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.R;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.fs.notification.NotificationContext;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.domainmodel.ContentViewEnum;
import com.ralravo.android.services.domainmodel.TemporaryLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every call opens the preferences file afresh, so one instance can serve
 * both load and save.
 */
public class SessionContextDataService {
	
	private static final String LOG_TAG = "SessContextDS";
	
	/**
	 * Every key below lives in this one file, which load and save both open with MODE_PRIVATE;
	 * changing the file name or any key string makes previously stored values unreachable.
	 */
	private static final String CONFIGURATION_PREFERENCES_NAME = "config";
	/**
	 * Written as true on every save and read with default false, so it tells whether save has run
	 * since the file was created.
	 */
	private static final String IS_DATA_SAVED = "IS_DATA_SAVED";
	
	/**
	 * Holds the string form of the current content view, which load parses back with
	 * ContentViewEnum.valueOf.
	 */
	private static final String CURRENT_VIEW_TYPE_KEY = "currentViewType"; 
	private static final String CURRENT_CATEGORY_KEY = "currentCategory";
	private static final String IS_SINGLE_VPUB_INSTANCE = "IS_SINGLE_VPUB_INSTANCE";
	private static final String IS_SINGLE_BUSINESS_INSTANCE = "IS_SINGLE_BUSINESS_INSTANCE";
	
	
	private static final String APP_SECRET_CODE = "appSecretText";
	private static final String APP_TYPE = "appType";
	private static final String VERSION_NAME = "versionName";
	private static final String VERSION_CODE = "versionCode";
	private static final String VERSION = "version";
	private static final String SECRET_KEY = "secretKey";
	private static final String PASS_KEY = "passKey";
	
	private static final String LUNCH_PAYLOAD = "LUNCH_PAYLOAD";
	private static final String LUNCH_PAYLOAD_FORMAT = "LUNCH_PAYLOAD_FORMAT";
	
	
	
	private static final String IS_PUSH_SUBSCRIBED = "isPushSubscribed";
	
	private static final String SESSION_TOKEN_KEY = "sessionToken";
	private static final String DEVICE_ID_KEY = "deviceId";
	private static final String BUSINESS_ID_KEY = "businessId";
	private static final String LAST_LOGIN_SCREEN_MODE_KEY = "lastLoginScreenMode";
	
	/**
	 * Theme and layout keys copied to and from CoreSettings; all are stored as strings, including
	 * the numeric base text size.
	 */
	private static String BUTTON_TEXT_COLOR="BUTTON_TEXT_COLOR";
	private static String BUTTON_ACTIVE_TEXT_COLOR="BUTTON_ACTIVE_TEXT_COLOR";
	private static String BUTTON_BG_COLOR="BUTTON_BG_COLOR";
	private static String BASE_TEXT_SIZE="BASE_TEXT_SIZE";
	private static String PRIMARY_COLOR="PRIMARY_COLOR";
	private static String PRIMARY_TEXT_COLOR="PRIMARY_TEXT_COLOR";
	private static String BODY_TEXT_COLOR="BODY_TEXT_COLOR";
	private static String BODY_BG_COLOR="BODY_BG_COLOR";
	private static String TOP_BAR_BG_COLOR="TOP_BAR_BG_COLOR";
	private static String TOP_BAR_TEXT_COLOR="TOP_BAR_TEXT_COLOR";
	private static String NAVIGATION_MODE="NAVIGATION_MODE";
	private static String HTML_WRAPPER="HTML_WRAPPER";
	private static String APP_NAME="APP_NAME";
	private static String FONT_NAME="FONT_NAME";
	private static final String GCM_SENDER_ID="gcmSenderId";
	
	
	
	private static final String USER_EMAIL_ADDRESS_KEY = "mUserEmailAddressKey";
	private static final String USER_FIRST_NAME_KEY = "mUserFirstNameKey";
	private static final String USER_LAST_NAME_KEY = "mUserLastNameKey";
	private static final String LOGIN_PROVIDERS = "mLoginProviders";
	
	private static final String USE_CURRENT_LOCATION = "USE_CURRENT_LOCATION";
	private static final String IS_DEVICE_REGRISTERED_FOR_NOTIFICATION ="IS_DEVICE_REGRISTERED_FOR_NOTIFICATION";
	private static final String IS_NOTIFICATION_TUTN_OFF ="IS_NOTIFICATION_TURN_OFF";
	
	private static final String MAP_VIEW_CONTEXT_LAST_ZOOM_LEVEL_KEY = "MAP_VIEW_CONTEXT_LAST_ZOOM_LEVEL_KEY";
	private static final String MAP_VIEW_CONTEXT_IS_CENTERED_KEY = "MAP_VIEW_CONTEXT_IS_CENTERED_KEY";
	private static final String MAP_VIEW_CONTEXT_IS_EXPANDED_KEY = "MAP_VIEW_CONTEXT_IS_EXPANDED_KEY";
	
	private static final String SEARCH_LOCATION_LATITUDE_KEY ="SEARCH_LOCATION_LATITUDE_KEY";
	private static final String SEARCH_LOCATION_LONGITUDE_KEY ="SEARCH_LOCATION_LONGITUDE_KEY";
	private static final String LOC_SEARCH_TEXT = "locSearchText";
	private static final String APP_LAUNCHED_BUSINESS_ID = "appLaunchedBusinessId";
	private static final String APP_LAUNCHED_BUSINESS_NAME = "appLaunchedBusinessName";
	private static final String FEATURE_SEARCH_TEXT = "featureSearchText";
	private static final String ENVIRONMENT = "environment";
	private static final String BUILD_STAMP = "BuildStamp";
	
	/**
	 * Favorite ids are kept as one comma-joined string, e.g. the list [12, 7] is stored as "12,7".
	 */
	private static final String APP_FAVORITE_BUSINESS_IDS ="appFavoritebusinessIds";
	private static final String APP_FAVORITE_APP_IDS="appFavoriteappIds";
	
	private static final String APP_SEARCH_TEXT = "appSearchText";
	
	private static String APP_SERVER_BUTTON_TEXT_LIST = "appServerButtonTextList";
	/**
	 * The button-to-endpoint map is stored as key:value pairs joined by commas, e.g. {home=a,
	 * news=b} as "home:a,news:b".
	 */
	private static String APP_SERVER_BUTTON_ENDPOINT_MAP = "appServerButtonEndPointMap";
	private static String APP_SERVER_ENDPOINT_LOGO_MAP = "appServerEndPointLogoMap";
	private static String APP_SERVER_BUTTON_MENU_MAP = "appServerButtonMenuMap";
	private static String APP_SERVER_CONFIG = "appServerConfig";
	
	/**
	 * Reads every key and applies it; missing keys fall back to the default given in each get
	 * call, so a fresh file mostly yields empty strings, nulls, false and zero, except where noted
	 * below.
	 */
	public void load(Context context, SessionContext sessionContext){
		
		LogManager.debug(LOG_TAG, "load SessionContext starting");
		
		SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION_PREFERENCES_NAME, Context.MODE_PRIVATE);
		
		
		// Load Core Settings
		CoreSettings.setIsDataSaved(preferences.getBoolean(IS_DATA_SAVED, false));
		
		
		// The size is stored as a string; parseInt turns the default "17" into 17 and throws
		// NumberFormatException if the stored text is not an integer. save writes String.valueOf
		// of the int, so its own output parses.
		CoreSettings.setBASE_TEXT_SIZE(Integer.parseInt(preferences.getString(BASE_TEXT_SIZE,"17")));
		CoreSettings.setBUTTON_TEXT_COLOR(preferences.getString(BUTTON_TEXT_COLOR,null) );
		CoreSettings.setBUTTON_ACTIVE_TEXT_COLOR(preferences.getString(BUTTON_ACTIVE_TEXT_COLOR,null) );
		CoreSettings.setBUTTON_BG_COLOR(preferences.getString(BUTTON_BG_COLOR,null) );
		CoreSettings.setPRIMARY_COLOR(preferences.getString(PRIMARY_COLOR,null) );
		CoreSettings.setPRIMARY_TEXT_COLOR(preferences.getString(PRIMARY_TEXT_COLOR,null) );
		CoreSettings.setBODY_TEXT_COLOR(preferences.getString(BODY_TEXT_COLOR,null) );
		CoreSettings.setBODY_BG_COLOR(preferences.getString(BODY_BG_COLOR,null) );
		CoreSettings.setTOP_BAR_BG_COLOR(preferences.getString(TOP_BAR_BG_COLOR,null) );
		CoreSettings.setTOP_BAR_TEXT_COLOR(preferences.getString(TOP_BAR_TEXT_COLOR,null) );
		CoreSettings.setNAVIGATION_MODE(preferences.getString(NAVIGATION_MODE,null) );
		CoreSettings.setHTML_WRAPPER(preferences.getString(HTML_WRAPPER,null) );
		CoreSettings.setAPP_NAME(preferences.getString(APP_NAME, ""));
		CoreSettings.setFontName(preferences.getString(FONT_NAME,null) );
		CoreSettings.setGCM_SENDER_ID(preferences.getString(GCM_SENDER_ID, ""));
		
		
		
		sessionContext.setAppCode(preferences.getString(APP_SECRET_CODE, ""));
		sessionContext.setVersionCode(preferences.getString(VERSION_CODE, ""));
		sessionContext.setVesrionName(preferences.getString(VERSION_NAME, ""));
		
		// Only a non-empty stored version replaces the one InitializationApi already holds, so a
		// missing key keeps its current value.
		if(!preferences.getString(VERSION,"").equals("")){ 
			InitializationApi.getInstance().setVersion(preferences.getString(VERSION,"")); 
		}
		
		sessionContext.setSecretKey(preferences.getString(SECRET_KEY, null));
		
		sessionContext.setAppType(preferences.getString(APP_TYPE, null));
		sessionContext.setPassKey(preferences.getString(PASS_KEY, ""));
		
		sessionContext.setLunchPayLoad(preferences.getString(LUNCH_PAYLOAD, null));
		sessionContext.setLunchPayLoadFormat(preferences.getString(LUNCH_PAYLOAD_FORMAT, null));
		
		
		// Same non-empty guard: an absent environment, build stamp or version leaves the session's
		// current value in place.
		if(!preferences.getString(ENVIRONMENT,"").equals("")){ sessionContext.setEnvironment(preferences.getString(ENVIRONMENT,"")); }
		
		if(!preferences.getString(BUILD_STAMP,"").equals("")){ sessionContext.setBuildStamp(preferences.getString(BUILD_STAMP,"")); }
		
		
		if(!preferences.getString(VERSION,"").equals("")){ sessionContext.setVersion(preferences.getString(VERSION,"")); }
				
		
		// A missing business id defaults to 1, and a missing session token falls back to the token
		// string resource rather than null.
		ConsumerAccountContext.getInstance().setBusinessId(preferences.getInt(BUSINESS_ID_KEY, 1));		
		ConsumerAccountContext.getInstance().setSessionToken(
				preferences.getString(SESSION_TOKEN_KEY, context.getResources().getString(R.string.token)));
		ConsumerAccountContext.getInstance().setDeviceId(preferences.getString(DEVICE_ID_KEY, null));	
		
		sessionContext.setLastLoginScreenMode(preferences.getInt(LAST_LOGIN_SCREEN_MODE_KEY, 0));
		
		ConsumerAccountContext.getInstance().setEmailAddress(preferences.getString(USER_EMAIL_ADDRESS_KEY, null));
		ConsumerAccountContext.getInstance().setFirstName(preferences.getString(USER_FIRST_NAME_KEY, null));
		ConsumerAccountContext.getInstance().setLastName(preferences.getString(USER_LAST_NAME_KEY, null));
		ConsumerAccountContext.getInstance().setProvider(preferences.getString(LOGIN_PROVIDERS, null));
		sessionContext.setDeviceRegisteredForNotification(preferences.getBoolean(IS_DEVICE_REGRISTERED_FOR_NOTIFICATION, false));
		
		sessionContext.setSingleVPubInstance(preferences.getBoolean(IS_SINGLE_VPUB_INSTANCE, false));
		sessionContext.setSingleBusinessInstance(preferences.getBoolean(IS_SINGLE_BUSINESS_INSTANCE, false));
		
		LocationContext.getInstance().setUseCurrentLocation(preferences.getBoolean(USE_CURRENT_LOCATION, false));
		NotificationContext.getInstance().setTurnOffNotification(preferences.getBoolean(IS_NOTIFICATION_TUTN_OFF, false));
		
		
	
		// Map view defaults are zoom 0, centered true and expanded false; getLocationManager() and
		// getMapViewContext() must already return non-null here.
		LocationContext.getInstance().getLocationManager().getMapViewContext().setLastZoomLevel(
				preferences.getInt(MAP_VIEW_CONTEXT_LAST_ZOOM_LEVEL_KEY, 0));
		LocationContext.getInstance().getLocationManager().getMapViewContext().setIsCentered(
				preferences.getBoolean(MAP_VIEW_CONTEXT_IS_CENTERED_KEY, true));
		LocationContext.getInstance().getLocationManager().getMapViewContext().setIsExpanded(
				preferences.getBoolean(MAP_VIEW_CONTEXT_IS_EXPANDED_KEY, false));
		// getFloat defaults to 0, so with nothing saved the search location becomes a
		// TemporaryLocation at latitude 0, longitude 0 rather than null.
		LocationContext.getInstance().getLocationManager().setSearchLocation(
				new TemporaryLocation(preferences.getFloat(SEARCH_LOCATION_LATITUDE_KEY, 0), 
						preferences.getFloat(SEARCH_LOCATION_LONGITUDE_KEY, 0)));
		LocationContext.getInstance().setSearchText(preferences.getString(LOC_SEARCH_TEXT, ""));
		BusinessContext.getInstance().setLaunchedBusinessId(preferences.getString(APP_LAUNCHED_BUSINESS_ID, null));
		BusinessContext.getInstance().setLaunchedBusinessName(preferences.getString(APP_LAUNCHED_BUSINESS_NAME, ""));
		ApplicationContext.getInstance().setFeatureSearchText(preferences.getString(FEATURE_SEARCH_TEXT, ""));
		
		
		// Server config is restored only while the in-memory endpoint map is empty, so values
		// already set in this process take precedence over stored ones.
		if(ServerConfigDetails.btnEndPointsMap.size() == 0){
			loadServerConfig(preferences);
		}
		loadFavoriteAppList(preferences);
		loadFavoriteBusinessList(preferences);

		// Starts from the app's default view type and replaces it only when a name was stored; a
		// stored name matching no constant makes valueOf throw IllegalArgumentException and stops
		// load before it finishes.
		ContentViewEnum currentViewType = AppSettings.getInstance().getDefaultContentViewType();
		String viewTypeKey = preferences.getString(CURRENT_VIEW_TYPE_KEY, null);
		if(viewTypeKey != null) currentViewType = ContentViewEnum.valueOf(viewTypeKey);
		sessionContext.setCurrentViewType(currentViewType);
		
		preferences.getString(IS_PUSH_SUBSCRIBED, null);
		
		LogManager.info(LOG_TAG, "load SessionContext complete");
	}
	
	/**
	 * Splits the stored string on commas into a new list, e.g. "12,7" becomes ["12", "7"]; an
	 * empty or missing value leaves the BusinessContext list untouched.
	 */
	private void loadFavoriteBusinessList(SharedPreferences preferences) {
		
		String faStr = preferences.getString(APP_FAVORITE_BUSINESS_IDS, "");
		
		if(!faStr.isEmpty()){
			String[] favarr =  faStr.split(",");
			List<String> favList = new ArrayList<String>();
			for (String string : favarr) {
				favList.add(string);
			}
			BusinessContext.getInstance().setFavBusinessIds(favList);
		}
	}
	
	/**
	 * Same parsing as the business list, but the ids are handed to setFavAppIds.
	 */
	private void loadFavoriteAppList(SharedPreferences preferences) {
		
		String faStr = preferences.getString(APP_FAVORITE_APP_IDS, "");
		
		if(!faStr.isEmpty()){
			String[] favarr =  faStr.split(",");
			List<String> favList = new ArrayList<String>();
			for (String string : favarr) {
				favList.add(string);
			}
			BusinessContext.getInstance().setFavAppIds(favList);
		}
		
	}

	/**
	 * Restores the server config enum and the button endpoint map. The enum default is the current
	 * SERVER_CONFIG name, so with nothing stored it is reassigned unchanged; a stored name that is
	 * not in AppServerConfigEnum makes valueOf throw.
	 */
	private void loadServerConfig(SharedPreferences preferences) {
		
		ServerConfigDetails.SERVER_CONFIG = AppServerConfigEnum.valueOf(preferences.getString(APP_SERVER_CONFIG, ServerConfigDetails.SERVER_CONFIG.toString()));
		
		Map<String, String> btnEndPointsMap = new HashMap<String, String>();
		String btnEndPointString = preferences.getString(APP_SERVER_BUTTON_ENDPOINT_MAP, "");
		if(!btnEndPointString.isEmpty()){
			String[] txts = btnEndPointString.split(",");
			for (String txt : txts) {
				// Each pair is split on ':' and only parts 0 and 1 are used, e.g. "home:a" maps
				// home to a; a pair with no ':' throws ArrayIndexOutOfBoundsException, so keys and
				// values must contain neither ',' nor ':' for the format to round-trip.
				String[] maps = txt.split(":");
				btnEndPointsMap.put(maps[0], maps[1]);
			}
			// The static map is replaced only when something was stored; otherwise the existing
			// empty map stays.
			ServerConfigDetails.btnEndPointsMap = btnEndPointsMap;
		}
	}

	/**
	 * Copies current values into one Editor; nothing reaches the file until the commit at the end,
	 * so every put, including those made by the helper methods, must come before it.
	 */
	public void save(Context context, SessionContext sessionContext){
		
		LogManager.debug(LOG_TAG, "save SessionContext starting");
		
		SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION_PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		// Save Core Settings
		
		editor.putBoolean(IS_DATA_SAVED, true);
		
		editor.putString(BASE_TEXT_SIZE, String.valueOf(CoreSettings.getBASE_TEXT_SIZE()));
		editor.putString(BUTTON_TEXT_COLOR, CoreSettings.getBUTTON_TEXT_COLOR());
		editor.putString(BUTTON_ACTIVE_TEXT_COLOR, CoreSettings.getBUTTON_ACTIVE_TEXT_COLOR());
		editor.putString(BUTTON_BG_COLOR, CoreSettings.getBUTTON_BG_COLOR());
		editor.putString(PRIMARY_TEXT_COLOR, CoreSettings.getPRIMARY_TEXT_COLOR());
		editor.putString(PRIMARY_COLOR, CoreSettings.getPRIMARY_COLOR());
		editor.putString(BODY_TEXT_COLOR, CoreSettings.getBODY_TEXT_COLOR());
		editor.putString(BODY_BG_COLOR, CoreSettings.getBODY_BG_COLOR());
		editor.putString(TOP_BAR_BG_COLOR, CoreSettings.getTOP_BAR_BG_COLOR());
		editor.putString(TOP_BAR_TEXT_COLOR, CoreSettings.getTOP_BAR_TEXT_COLOR());
		editor.putString(NAVIGATION_MODE, CoreSettings.getNAVIGATION_MODE());
		editor.putString(HTML_WRAPPER, CoreSettings.getHTML_WRAPPER());
		editor.putString(APP_NAME, CoreSettings.getAPP_NAME());
		editor.putString(FONT_NAME, CoreSettings.getFontName());
		editor.putString(GCM_SENDER_ID, CoreSettings.getGCM_SENDER_ID());
		
		
		editor.putString(APP_SECRET_CODE, sessionContext.getAppCode());
		editor.putString(APP_TYPE, sessionContext.getAppType());
		editor.putString(VERSION_NAME, sessionContext.getVesrionName());
		editor.putString(VERSION_CODE, sessionContext.getVersionCode());
		
		// The Editor keeps the last value put for a key, so this entry is replaced by
		// SessionContext's version, written further down before commit.
		editor.putString(VERSION, InitializationApi.getInstance().getVersion());
		
		editor.putString(SECRET_KEY, sessionContext.getSecretKey());
		editor.putString(PASS_KEY, sessionContext.getPassKey());

		editor.putString(LUNCH_PAYLOAD, sessionContext.getLunchPayLoad());
		editor.putString(LUNCH_PAYLOAD_FORMAT, sessionContext.getLunchPayLoadFormat());
		
		editor.putInt(BUSINESS_ID_KEY, ConsumerAccountContext.getInstance().getBusinessId());
		editor.putString(SESSION_TOKEN_KEY, ConsumerAccountContext.getInstance().getSessionToken());
		editor.putString(DEVICE_ID_KEY, ConsumerAccountContext.getInstance().getDeviceId());
		
	
		editor.putString(USER_EMAIL_ADDRESS_KEY, ConsumerAccountContext.getInstance().getEmailAddress());
		editor.putString(USER_FIRST_NAME_KEY, ConsumerAccountContext.getInstance().getFirstName());
		editor.putString(USER_LAST_NAME_KEY, ConsumerAccountContext.getInstance().getLastName());
		editor.putString(LOGIN_PROVIDERS, ConsumerAccountContext.getInstance().getProvider());
		editor.putString(CURRENT_CATEGORY_KEY , sessionContext.getCurrentCategory());
		// getCurrentViewType() must be non-null here; its string form is what load feeds to
		// ContentViewEnum.valueOf.
		editor.putString(CURRENT_VIEW_TYPE_KEY , sessionContext.getCurrentViewType().toString());

		
		editor.putInt(LAST_LOGIN_SCREEN_MODE_KEY , sessionContext.getLastLoginScreenMode());
		
		editor.putBoolean(IS_DEVICE_REGRISTERED_FOR_NOTIFICATION, sessionContext.isRegisteredForNotification());
		
		editor.putBoolean(USE_CURRENT_LOCATION, LocationContext.getInstance().isUseCurrentLocation());
		editor.putBoolean(IS_NOTIFICATION_TUTN_OFF, NotificationContext.getInstance().isTurnOffNotification());
		
		// These two flags, and the environment, build stamp and version below, are read from
		// SessionContext.getInstance() rather than from the sessionContext argument.
		editor.putBoolean(IS_SINGLE_VPUB_INSTANCE, SessionContext.getInstance().isSingleVPubInstance());
		editor.putBoolean(IS_SINGLE_BUSINESS_INSTANCE, SessionContext.getInstance().isSingleBusinessInstance());
		
		editor.putInt(MAP_VIEW_CONTEXT_LAST_ZOOM_LEVEL_KEY, LocationContext.getInstance().getLocationManager().getMapViewContext().getLastZoomLevel());
		editor.putBoolean(MAP_VIEW_CONTEXT_IS_CENTERED_KEY, LocationContext.getInstance().getLocationManager().getMapViewContext().getIsCentered());
		editor.putBoolean(MAP_VIEW_CONTEXT_IS_EXPANDED_KEY, LocationContext.getInstance().getLocationManager().getMapViewContext().getIsExpanded());
		
		// Coordinates are written only when a search location exists; otherwise the previously
		// stored pair stays. The double values are narrowed to float, which keeps only about seven
		// significant digits.
		if(LocationContext.getInstance().getLocationManager() != null && LocationContext.getInstance().getLocationManager().getSearchLocation()!= null){
			editor.putFloat(SEARCH_LOCATION_LATITUDE_KEY, (float)LocationContext.getInstance().getLocationManager().getSearchLocation().getLatitude());
			editor.putFloat(SEARCH_LOCATION_LONGITUDE_KEY, (float)LocationContext.getInstance().getLocationManager().getSearchLocation().getLongitude());
		}
		
		editor.putString(LOC_SEARCH_TEXT, LocationContext.getInstance().getSearchText());
		editor.putString(APP_LAUNCHED_BUSINESS_ID, BusinessContext.getInstance().getLaunchedBusinessId());
		editor.putString(APP_LAUNCHED_BUSINESS_NAME, BusinessContext.getInstance().getLaunchedBusinessName());
		editor.putString(FEATURE_SEARCH_TEXT, ApplicationContext.getInstance().getFeatureSearchText());
		
		editor.putString(ENVIRONMENT, SessionContext.getInstance().getEnvironment());
		editor.putString(BUILD_STAMP, SessionContext.getInstance().getBuildStamp());
		editor.putString(VERSION, SessionContext.getInstance().getVersion());
		
		
		saveServerConfig(editor);
		saveFavoriteAppList(editor);
		saveFavoriteBusinessList(editor);
		
		// commit writes all staged changes synchronously on the calling thread.
		editor.commit();
		
		LogManager.info(LOG_TAG, "save SessionContext complete");
		
	}
	
	
	/**
	 * Joins the favorite business ids with commas, adding a separator only before the second and
	 * later ids, e.g. [12, 7] gives "12,7". An empty list writes nothing, so the key keeps
	 * whatever value it already had.
	 */
	private void saveFavoriteBusinessList(SharedPreferences.Editor editor){
		StringBuffer favBuffer = new StringBuffer();
		List<String> favBusiIdsList = BusinessContext.getInstance().getFavBusinessIds();
		for (String favId : favBusiIdsList) {
			if(favBuffer.length() > 0){
				favBuffer.append("," + favId);
			} else{
				favBuffer.append(favId);
			}
		}
		if(favBuffer.length() > 0){
			editor.putString(APP_FAVORITE_BUSINESS_IDS, favBuffer.toString());
		}
	}
	
	/**
	 * Same joining for app ids, but an empty list removes the key, so the next load finds "" and
	 * leaves the in-memory list as it is.
	 */
	private void saveFavoriteAppList(SharedPreferences.Editor editor){
		
		StringBuffer favBuffer = new StringBuffer();
		List<String> favAppIdsList = BusinessContext.getInstance().getFavAppIds();
		if(favAppIdsList.size()>0){
			for (String favId : favAppIdsList) {
				if(favBuffer.length() > 0){
					favBuffer.append("," + favId);
				} else{
					favBuffer.append(favId);
				}
			}
			if(favBuffer.length() > 0){
				editor.putString(APP_FAVORITE_APP_IDS, favBuffer.toString());
			}
		}else{
			editor.remove(APP_FAVORITE_APP_IDS);
		}
	}
	
	/**
	 * Writes the enum name, then flattens the endpoint map to key:value pairs and appends a comma
	 * only while more entries follow, e.g. {home=a, news=b} gives "home:a,news:b" in the map's
	 * iteration order. An empty map writes "", which loadServerConfig treats as nothing stored.
	 */
	private void saveServerConfig(SharedPreferences.Editor editor){
		
		editor.putString(APP_SERVER_CONFIG, ServerConfigDetails.SERVER_CONFIG.toString());
		
		Map<String, String> btnEndPointsMap = ServerConfigDetails.btnEndPointsMap;
		StringBuffer btnEndPointString = new StringBuffer();
		Iterator<Map.Entry<String, String>> iterator1 = btnEndPointsMap.entrySet().iterator();
		while (iterator1.hasNext()) {
			Map.Entry<String, String> entry = iterator1.next();
			btnEndPointString.append(entry.getKey() + ":" + entry.getValue());
			if(iterator1.hasNext()){
				btnEndPointString.append(",");
			}
		}
		editor.putString(APP_SERVER_BUTTON_ENDPOINT_MAP, btnEndPointString.toString());
	}
}
