/*
 * Process-wide singleton that holds session state: build and key values, school content lists,
 * club and athletics lookups, UI position and view choices, listener lists, and a
 * push-subscription flag backed by the database. The instance is created when the class loads, and
 * getInstance returns that one object. List getters return a new empty list while their field is
 * unset, so callers get no null, but anything added to that empty list is lost. The club and
 * athletics setters derive a name array and a name-to-catalog map from the units they receive.
 */
package com.ralravo.android.application;

import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.util.NotImplementedException;
import com.ralravo.android.fs.analytics.rest.domainmodel.Event;
import com.ralravo.android.fs.notification.domainmodel.Notification;
import com.ralravo.android.location.ISessionContextDataChangedListener;
import com.ralravo.android.services.domainmodel.ContentViewEnum;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Push_Subscribtion;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class SessionContext.
 */
public final class SessionContext implements IModel {

	public static final String CURRENT_CATEGORY_FIELD = "CurrentCategory";
	private static final String LOG_TAG = "SessionContext";
	private static final Object SYNC_ROOT = new Object();
	/**
	 * Built at class initialisation, so getInstance never returns null and needs no locking.
	 */
	private static final SessionContext SESSION_CONTEXT = new SessionContext();

	private List<Catalog> lunchMenus;
	private List<Catalog> news;
	private List<Catalog> announcements;

	private List<BusinessUnit> clubActivities;
	private List<BusinessUnit> atheleticsActivities;
	/**
	 * Starts as an empty array, so the getter gives an empty array rather than null before
	 * setClubActivities runs.
	 */
	private String[] clubActivityNames = new String[0];
	/**
	 * Filled by setClubActivities, keyed by catalog name; the setter never clears it, so names
	 * from earlier calls remain, and a repeated name keeps the last item.
	 */
	private Map<String, Catalog> clubsCatalogMap = new HashMap<String, Catalog>();
	private String[] atheleticsActivityNames = new String[0];
	/**
	 * Keyed by catalog title rather than name, and likewise never cleared by its setter.
	 */
	private Map<String, Catalog> atheleticsCatalogMap = new HashMap < String, Catalog>();

	private String appCode;

	/**
	 * Starts empty so addLocalEvent can append without a prior set.
	 */
	private List<Event> localEvents = new ArrayList<Event>();

	private String currentCategory;

	private Object currentCategorySyncRoot = new Object();
	private Object inStoreCouponSyncRoot = new Object();
	/**
	 * Listeners are notified through onDataChanged; add rejects null and allows duplicates.
	 */
	private ArrayList<ISessionContextDataChangedListener> currentCategoryChangedListeners = new ArrayList<ISessionContextDataChangedListener>();
	private ArrayList<ISessionContextDataChangedListener> newInStoreCouponListeners = new ArrayList<ISessionContextDataChangedListener>();
	private Notification notification;

	private String version;
	private String environment;
	private String buildStamp;
	/**
	 * Defaults to an empty string, as does versionCode, so their getters return "" and not null
	 * until set.
	 */
	private String vesrionName = "";
	private String versionCode = "";
	private String secretKey;
	private String passKey;

	/**
	 * The content view defaults to the map view.
	 */
	private ContentViewEnum currentViewType = ContentViewEnum.MapView;
	private int favoriteCategoriesScrollPosition;

	private String displayedBusinessLocationName;
	/**
	 * Both time fields stay zero until set.
	 */
	private long startTimeMillis = 0;
	private long appUpTimeMillis = 0;

	private String lunchPayLoad;
	private String lunchPayLoadFormat;
	
	private int lastLoginScreenMode;
	
	private List<BusinessUnit> classes;
   private List<Catalog> events;
   private List<Catalog> homeworks;
   private List<Catalog> schoolCalendars;
   private BusinessUnit selectedClass;
   private Date selectedDate;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getBuildStamp() {
		return buildStamp;
	}

	public void setBuildStamp(String buildStamp) {
		this.buildStamp = buildStamp;
	}

	public String getVesrionName() {
		return vesrionName;
	}

	public void setVesrionName(String vesrionName) {
		this.vesrionName = vesrionName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getPassKey() {
		return passKey;
	}

	public void setPassKey(String passKey) {
		this.passKey = passKey;
	}

	/**
	 * Instantiates a new session context.
	 */
	private SessionContext() {
		super();

	}

	/**
	 * Gets the single instance of SessionContext.
	 * 
	 * @return single instance of SessionContext
	 */
	public static SessionContext getInstance() {
		return SESSION_CONTEXT;
	}

	/**
	 * A listener added twice is notified twice, and one remove call drops only its first
	 * occurrence.
	 */
	public void addNewInStoreCouponListener(
			ISessionContextDataChangedListener newInStoreCouponListener) {
		if (newInStoreCouponListener == null) {
			throw new IllegalArgumentException("Listener cannot be null");
		}

		this.newInStoreCouponListeners.add(newInStoreCouponListener);
	}

	public void addCurrentCategoryChangedListener(
			ISessionContextDataChangedListener currentCategoryChangedListener) {
		if (currentCategoryChangedListener == null) {
			throw new IllegalArgumentException("Listener cannot be null");
		}

		this.currentCategoryChangedListeners.add(currentCategoryChangedListener);
	}

	public void removeNewInStoreCouponListener(
			ISessionContextDataChangedListener newInStoreCouponListener) {
		if (newInStoreCouponListener == null) {
			throw new IllegalArgumentException("Listener cannot be null");
		}

		this.newInStoreCouponListeners.remove(newInStoreCouponListener);

	}

	public void removeCurrentCategoryChangedListener(
			ISessionContextDataChangedListener currentCategoryChangedListener) {
		if (currentCategoryChangedListener == null) {
			throw new IllegalArgumentException("Listener cannot be null");
		}

		this.currentCategoryChangedListeners
				.remove(currentCategoryChangedListener);
	}

	/**
	 * Iterates a shallow clone, so a listener may add or remove listeners during notification
	 * without a ConcurrentModificationException; later changes apply from the next notification.
	 */
	private void onDataChanged(
			ArrayList<ISessionContextDataChangedListener> listeners) {
		@SuppressWarnings("unchecked")
		ArrayList<ISessionContextDataChangedListener> clonedListeners = (ArrayList<ISessionContextDataChangedListener>) listeners
				.clone();

		for (ISessionContextDataChangedListener listener : clonedListeners) {
			if (listener != null) {
				listener.onSessionContextDataChanged(this);
			}
		}
	}

	@Override
	public void reset() {

		throw new NotImplementedException();
	}

	public int getLastLoginScreenMode() {
		return lastLoginScreenMode;
	}

	public void setLastLoginScreenMode(int lastLoginScreenMode) {
		this.lastLoginScreenMode = lastLoginScreenMode;
	}

	/**
	 * Only the in-memory flag changes; nothing is persisted.
	 */
	public void setDeviceRegisteredForNotification(boolean status) {
		this.isRegisteredForNotification = status;

	}

	public boolean isRegisteredForNotification() {
		return isRegisteredForNotification;
	}

	private boolean isRegisteredForNotification;

	public ContentViewEnum getCurrentViewType() {
		return currentViewType;
	}

	public void setCurrentViewType(ContentViewEnum currentViewType) {
		this.currentViewType = currentViewType;
	}

	public String getCurrentCategory() {
		return currentCategory;
	}

	public int getFavoriteCategoriesScrollPosition() {
		return favoriteCategoriesScrollPosition;
	}

	public void setFavoriteCategoriesScrollPosition(
			int favoriteCategoriesScrollPosition) {
		this.favoriteCategoriesScrollPosition = favoriteCategoriesScrollPosition;
	}

	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	public String getDisplayedBusinessLocationName() {
		return displayedBusinessLocationName;
	}

	public void setDisplayedBusinessLocationName(
			String displayedBusinessLocationName) {
		this.displayedBusinessLocationName = displayedBusinessLocationName;
	}

	public long getStartTimeMillis() {
		return startTimeMillis;
	}

	public void setStartTimeMillis(long startTimeMillis) {
		this.startTimeMillis = startTimeMillis;
	}

	public long getAppUpTimeMillis() {
		return appUpTimeMillis;
	}

	public void setAppUpTimeMillis(long appUpTime) {
		this.appUpTimeMillis = appUpTime;
	}

	public String getLunchPayLoad() {
		return lunchPayLoad;
	}

	public void setLunchPayLoad(String lunchPayLoad) {
		this.lunchPayLoad = lunchPayLoad;
	}

	public String getLunchPayLoadFormat() {
		// A null format falls back to the ZXing CODE_128 name, so clearing the field restores that
		// default.
		return (lunchPayLoadFormat == null) ? BarcodeFormat.CODE_128.toString()
				: lunchPayLoadFormat;
	}

	public void setLunchPayLoadFormat(String lunchPayLoadFormat) {
		this.lunchPayLoadFormat = lunchPayLoadFormat;
	}

	public List<Catalog> getLunchMenus() {
		// This and the other list getters return a new empty list on each call while the field is
		// null.
		return (lunchMenus == null) ? new ArrayList<Catalog>() : lunchMenus;
	}

	public void setLunchMenus(List<Catalog> lunchMenus) {
		this.lunchMenus = lunchMenus;
	}

	
	public List<Catalog> getHomeworks() {
		return (homeworks == null) ? new ArrayList<Catalog>() : homeworks;
	}

	public void setHomeworks(List<Catalog> homeworks) {
		this.homeworks = homeworks;
	}

	public List<Catalog> getSchoolCalendars() {
		return (schoolCalendars == null) ? new ArrayList<Catalog>() : schoolCalendars;
	}

	public void setSchoolCalendars(List<Catalog> schoolCalendars) {
		this.schoolCalendars = schoolCalendars;
	}

	public List<Catalog> getEvents() {
		return (events == null) ? new ArrayList<Catalog>() : events;
	}

	public void setEvents(List<Catalog> events) {
		this.events = events;
	}

	public List<Catalog> getNews() {
		return (news== null) ? new ArrayList<Catalog>() : news;
	}

	public void setNews(List<Catalog> news) {
		this.news = news;
	}

	public List<Catalog> getAnnouncements() {
		return (announcements== null) ? new ArrayList<Catalog>() : announcements;
	}

	public void setAnnouncements(List<Catalog> announcements) {
		this.announcements = announcements;
	}

	public List<BusinessUnit> getClasses() {
		return (classes == null) ? new ArrayList<BusinessUnit> () : classes;
	}

	public void setClasses(List<BusinessUnit> classes) {
		this.classes = classes;
	}

	public List<BusinessUnit> getClubActivities() {
		return (clubActivities == null) ? new ArrayList<BusinessUnit>() : clubActivities;
	}

	/**
	 * Throws NullPointerException on a null list. Names keep list order: units whose catalogs are
	 * named "Chess" and "Drama" give ["Chess","Drama"] and map Chess and Drama to their items.
	 */
	public void setClubActivities(List<BusinessUnit> clubActivities) {
		this.clubActivities = clubActivities;
		clubActivityNames = new String[ clubActivities.size()];
		for(int i=0;i<clubActivities.size();i++){
		Catalog item = clubActivities.get(i).getCatalogItem();
		String itemName = item.getName();
		clubActivityNames[i] = itemName;
		clubsCatalogMap.put(itemName, item);
		}
	}
	
	public Map<String, Catalog> getClubsCatalogMap() {
		return clubsCatalogMap;
	}

	/**
	 * The supplied map is then used by later setClubActivities calls, which write into it.
	 */
	public void setClubsCatalogMap(Map<String, Catalog> clubsCatalogMap) {
		this.clubsCatalogMap = clubsCatalogMap;
	}

	public String[] getClubActivityNames() {
		return clubActivityNames;
	}
	public List<BusinessUnit> getAtheleticsActivities() {
		return (atheleticsActivities == null) ? new ArrayList<BusinessUnit>() : atheleticsActivities;
	}

	/**
	 * Same derivation as for clubs, but it uses each catalog's title.
	 */
	public void setAtheleticsActivities(List<BusinessUnit> atheleticsActivities) {
		this.atheleticsActivities = atheleticsActivities;
		atheleticsActivityNames = new String[ atheleticsActivities.size()];
		for(int i=0;i<atheleticsActivities.size();i++){
		Catalog item = atheleticsActivities.get(i).getCatalogItem();
		String itemName = item.getTitle();
		atheleticsActivityNames[i] = itemName;
		atheleticsCatalogMap.put(itemName, item);
		}
	}
	
	public Map<String, Catalog> getAtheleticsCatalogMap() {
		return atheleticsCatalogMap;
	}

	public void setAtheleticsCatalogMap(Map<String, Catalog> atheleticsCatalogMap) {
		this.atheleticsCatalogMap = atheleticsCatalogMap;
	}

	public String[] getAtheleticsActivityNames() {
		return atheleticsActivityNames;
	}
	public BusinessUnit getSelectedClass() {
		return selectedClass;
	}

	public void setSelectedClass(BusinessUnit selectedClass) {
		this.selectedClass = selectedClass;
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	public void setSelectedDate(Date selectedDate) {
		this.selectedDate = selectedDate;
	}

	public List<Event> getLocalEvents() {
		return localEvents;
	}

	public void setLocalEvents(List<Event> localEvents) {
		this.localEvents = localEvents;
	}

	/**
	 * Appends to whatever list is current, including one supplied through setLocalEvents.
	 */
	public void addLocalEvent(Event event) {
		this.localEvents.add(event);
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	private boolean isSingleBusinessInstance;
	
	public boolean isSingleBusinessInstance() {
		return isSingleBusinessInstance;
	}

	public void setSingleBusinessInstance(boolean isSingleBusinessInstance) {
		this.isSingleBusinessInstance = isSingleBusinessInstance;
	}

	private boolean isSingleVPubInstance;
	
	public boolean isSingleVPubInstance() {
		return isSingleVPubInstance;
	}

	public void setSingleVPubInstance(boolean isSingleVPubInstance) {
		this.isSingleVPubInstance = isSingleVPubInstance;
	}

	private String appType;

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}
	
	private boolean isSubscribedForPush;
	
	/**
	 * Refreshes the cached flag from the first Push_Subscribtion row. With no rows, the last
	 * in-memory value is returned, which is false until set.
	 */
	public boolean isSubscribedForPush() {
		
		List<Push_Subscribtion> pushList=DatabaseContext.getInstance().getDaoSession().getPush_SubscribtionDao().loadAll();
		if(pushList.size()>0)
		{
			
			Push_Subscribtion push=pushList.get(0);
			isSubscribedForPush=push.getSubscribed();
		}
		
		return isSubscribedForPush;
	}

	/**
	 * Updates the in-memory flag and persists it by updating the first row, or by inserting a row
	 * when the table is empty; used alone, this keeps the table at one row.
	 */
	public void setSubscribedForPush(boolean isSubscribedForPush) {
		this.isSubscribedForPush = isSubscribedForPush;
		List<Push_Subscribtion> pushList=DatabaseContext.getInstance().getDaoSession().getPush_SubscribtionDao().loadAll();
		if(pushList.size()>0)
		{
			
			Push_Subscribtion push=pushList.get(0);
			push.setSubscribed(isSubscribedForPush);
			DatabaseContext.getInstance().getDaoSession().getPush_SubscribtionDao().update(push);
		}
		else
		{
			
		
			Push_Subscribtion push=new Push_Subscribtion();
			push.setSubscribed(isSubscribedForPush);
			DatabaseContext.getInstance().getDaoSession().getPush_SubscribtionDao().insert(push);
		}
		
	}
	
	
}
