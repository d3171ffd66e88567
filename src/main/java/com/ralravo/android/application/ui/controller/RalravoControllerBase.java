/*
 * Abstract controller that every screen controller here extends; it sets up the shared action bar,
 * tracks device location and signal strength, and saves session state. initialize must run first:
 * it finds the title and banner views, picks a title or logo, and creates the location and
 * phone-state listeners without registering them. engage registers those listeners and disengage
 * unregisters them and then saves the SessionContext. rebindFieldsToUI restores a lost application
 * config with a background fetch, then calls itself again once the fetch succeeds.
 * startActivityData and updateActivityData bracket a visit and store it as an ActivityData row.
 */
package com.ralravo.android.application.ui.controller;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.RalravoPhoneStateListener;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.config.LocalConfigDetails;
import com.ralravo.android.application.dataservices.SessionContextDataService;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.activity.RalravoActivityBase;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.business.location.RalravoLocationListener;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.controller.ControllerBase;
import com.ralravo.android.core.ui.widgets.CustomBannerTextView;
import com.ralravo.android.location.ISessionContextDataChangedListener;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.LocationListenerSettingsProvider;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ActivityData;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.GlobalStyle;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;

import java.util.Observable;
import java.util.Observer;
import java.util.TimerTask;

/**
 * getModule returns null here, so the unauthorized-module branches in engage and rebindFieldsToUI
 * only take effect in subclasses that override it.
 */
public abstract class RalravoControllerBase extends ControllerBase {

	private static final String LOG_TAG = "RalravoContrBase";
	/**
	 * These four are assigned only when initialize finds a navigation mode; engage and disengage
	 * use them only when locationListener is non-null.
	 */
	private LocationManager locationManager;
	private TelephonyManager telephonyManager;
	private RalravoPhoneStateListener phoneStateListener;
	private Observer locationObserver;
	protected RalravoLocationListener locationListener;
	protected Module module;
	protected ActionBar actionBar;
	/**
	 * Banner title view found under actionBarParentLayout, from the root parent in tab mode or the
	 * activity itself otherwise; getBannerTitleView exposes it.
	 */
	protected CustomBannerTextView actionBar1;
	private View topBanner;
	private ISessionContextDataChangedListener currentLocationChangedListener;
	protected View barLayout;
	/**
	 * A non-null rootView is the condition that lets rebindFieldsToUI try to reload the
	 * application.
	 */
	protected View rootView;
	/**
	 * Holds the application's navigation type, or CoreSettings.NAVIGATION_MODE when no application
	 * is loaded; "TAB" in any case selects the tabbed view lookups.
	 */
	protected String navigationMode;
	protected CheckBox check;
	protected Activity rootParentActivity;

	
	/**
	 * Platform action bar title and "up" views, looked up by system resource ids because the app
	 * layouts do not define them.
	 */
	private TextView titleView = null;
	private ImageView backView = null;

	@Override
	protected IModel createModel() {
		// Every controller gets the same SessionContext singleton as its model, so all screens
		// share session state.
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(final Activity activity, Bundle savedInstanceState) {

		super.initialize(activity, savedInstanceState);

		// getIdentifier returns 0 when the name is unknown; only the back view lookups check for
		// that with backId > 0.
		final int titleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");

		final int backId = Resources.getSystem().getIdentifier(
				"up", "id", "android");

		activity.invalidateOptionsMenu();
		if (ApplicationContext.getInstance().getApplication() == null)
			navigationMode = CoreSettings.NAVIGATION_MODE;
		else
			navigationMode = (ApplicationContext.getInstance().getApplication()
					.getNavigationType());
		// Walks up to the outermost activity, because in tab mode the banner layout belongs to the
		// hosting activity and not to the child.
		this.rootParentActivity = getRootParentActivity(activity);
		// Cleared so a repeated initialize cannot keep views from an earlier layout.
		rootView = null;
		barLayout = null;
		if (navigationMode != null) {
			if (navigationMode.equalsIgnoreCase("TAB")) {
				
				// A child activity inside a tab group can lack its own action bar, so in that case
				// the dashboard's bar is used.
				if (getActivity().getActionBar() == null
						&& DashboardActivity.getINSTANCE() != null)
					actionBar = DashboardActivity.getINSTANCE().getActionBar();
				else
					actionBar = getActivity().getActionBar();
				topBanner = activity.findViewById(R.id.actionBarParentLayout);
				if (topBanner != null) {
					actionBar1 = (CustomBannerTextView)topBanner.findViewById(R.id.titleBarView);
				}

				// The root parent's banner takes priority over the local topBanner and overwrites
				// actionBar1 when it is found.
				barLayout = rootParentActivity
						.findViewById(R.id.actionBarParentLayout);
				if (barLayout != null) {
					rootView = activity.getCurrentFocus();
					actionBar1 = (CustomBannerTextView)barLayout.findViewById(R.id.titleBarView);
				}

				// Title and back views are taken from the dashboard first; the checks below
				// replace them with the activity's own views.
				if (DashboardActivity.getINSTANCE() != null) {

					if (getActivity().getActionBar() == null)
						DashboardActivity.getINSTANCE()
								.invalidateOptionsMenu();
					titleView = (TextView) DashboardActivity.getINSTANCE()
							.findViewById(titleId);
					backView = (ImageView) DashboardActivity.getINSTANCE()
							.findViewById(backId);
				}	
				// The activity's own title view is used when the dashboard gave none or this
				// activity has no parent, that is, it is top-level.
				if((titleView == null || getActivity().getParent() == null) && getActivity().findViewById(titleId) != null){
					titleView = (TextView) getActivity().findViewById(
							titleId);
				}
				if (backId > 0
						&& (backView == null || getActivity().getParent() == null) && getActivity().findViewById(backId) != null) {
					backView = (ImageView) getActivity().findViewById(
							backId);
				}
			} else {
				// Outside tab mode, the bar, banner, title and back views all come from this
				// activity.
				actionBar = activity.getActionBar();
				barLayout = activity
						.findViewById(R.id.actionBarParentLayout);
				if (barLayout != null) {
					rootView = barLayout.getRootView();
					actionBar1 = (CustomBannerTextView)barLayout.findViewById(R.id.titleBarView);
				}
				getActivity().invalidateOptionsMenu();
				titleView = (TextView) getActivity().findViewById(titleId);
				if(backId > 0)
					backView = (ImageView)getActivity().findViewById(backId);
			}
			// In tab mode getCurrentFocus can return null, so the root of the banner layout is
			// used instead.
			if (rootView == null && barLayout != null) {
				rootView = barLayout.getRootView();
			}
		
			if(actionBar != null){
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				
				if (titleView != null) {
					titleView.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER);
					// Stretching the title to the full display width lets the centre gravity
					// centre it over the whole bar, not just its text.
					titleView.setWidth(metrics.widthPixels);
				}
	
				actionBar.setDisplayHomeAsUpEnabled(false);
				
				actionBar.setDisplayShowTitleEnabled(true);
				
				Application mobileApplication = ApplicationContext.getInstance()
						.getApplication();
				
				// A top-bar icon in the global style replaces the text title with a custom
				// ImageView. Without one, the title is CoreSettings.APP_NAME, or the application
				// name when that is null; if neither exists the title is left as it is.
				ImageContent content = null;
				if(mobileApplication != null){
					GlobalStyle globalStyle = mobileApplication.getGlobalStyle();
					content = globalStyle.getTopBarIconContent();	
				}
				if(content == null){
					if(CoreSettings.APP_NAME == null) {
						if (mobileApplication != null)
							actionBar.setTitle(mobileApplication.getName());
					} else 
						actionBar.setTitle(CoreSettings.APP_NAME);
				} else {
					if (titleView != null)
						titleView.setVisibility(View.GONE);
					actionBar.setDisplayShowCustomEnabled(true);
				    ImageView imageView = new ImageView(actionBar.getThemedContext());
				    imageView.setScaleType(ImageView.ScaleType.CENTER);
				    ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
				    imageView.setLayoutParams(layoutParams);
								
					ImageLoader imgLoader = new ImageLoader(getActivity());
					// The image URL comes from the icon's content id, and the loader also receives
					// the version and the session token.
					imgLoader.setBitmap(imageView,InitializationApi.getInstance().getMediaImageUrlFromToken(content.getId()),content.getVersion(),ConsumerAccountContext.getInstance().getSessionToken());            
				    
				    actionBar.setCustomView(imageView);
				}
			}
			// Listeners are only built here; nothing receives updates until engage registers them.
			this.locationManager = (LocationManager) getActivity().getSystemService(
					Context.LOCATION_SERVICE);
			this.locationListener = new RalravoLocationListener(
					new LocationListenerSettingsProvider());
	
			this.locationObserver = new Observer() {
				@Override
				public void update(Observable observable, Object data) {
					// Only updates from this controller's own listener are passed on; the Location
					// is stored in the shared LocationContext.
					if (observable == locationListener) {
						LogManager.debug(LOG_TAG, "New location: %s", data);
						LocationContext.getInstance().getLocationManager()
								.setCurrentLocation((Location) data);
					}
				}
			};
	
			this.phoneStateListener = new RalravoPhoneStateListener();
			this.telephonyManager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Forwards shared location changes to the onCurrentLocationChanged hook, which
			// subclasses can override.
			this.currentLocationChangedListener = new ISessionContextDataChangedListener<LocationContext>() {
	
				@Override
				public void onSessionContextDataChanged(LocationContext source) {
					onCurrentLocationChanged();
				}
			};
		}
	}

	@Override
	public void engage() {
		
		// Menus of both the current activity and the dashboard are refreshed, because in tab mode
		// the dashboard owns the visible bar.
		if (DashboardActivity.getINSTANCE() != null) {
			this.getActivity().invalidateOptionsMenu();
			DashboardActivity.getINSTANCE().invalidateOptionsMenu();
			
		}
		
		// Unauthorized modules skip location and signal tracking and run only the base engage.
		if (getModule() != null && ApplicationContext.getInstance().isUnAuthorizedModule(
					((Module) getModule()).getId())) {
			super.engage();
		} else {
			if (this.locationListener != null) {
				// The observer is added after registration, and AppSettings decides whether GPS is
				// used.
				this.locationListener.register(this.locationManager,
						AppSettings.getInstance().getUseGps());
				this.locationListener.addObserver(this.locationObserver);
		
				this.telephonyManager.listen(this.phoneStateListener,
						PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
				LocationContext.getInstance().getLocationManager().addCurrentLocationChangedListener(currentLocationChangedListener);
			}
	
			if (actionBar1 != null)
				// Setting the focus to the textview, so as to configure marquee
				// settings to auto scroll
				actionBar1.requestFocus();
			
			super.engage();

		}
	}

	@Override
	public void rebindFieldsToUI() {
		// With no application loaded, the session is restored from storage first, because the
		// secret key and app code used next come from it. The module activity maps are then
		// reinstalled and the config is fetched in the background. After a successful fetch,
		// onPostExecute calls this method again; the application is then present, so this branch
		// does not repeat.
		if (getModule() != null && ApplicationContext.getInstance().isUnAuthorizedModule(
				((Module) getModule()).getId()))
			super.rebindFieldsToUI();
		else if (rootView != null) {
			Application app = ApplicationContext.getInstance()
					.getApplication();
			if(app == null){
				SessionContext sessionContext = SessionContext.getInstance();
				SessionContextDataService dataService = new SessionContextDataService();
				dataService.load(getActivity(), sessionContext);
				InitializationApi.getInstance().setSecretKey(
						SessionContext.getInstance().getSecretKey());
				ModuleActivityConfig
						.setModuleActivityClassMap(LocalConfigDetails.moduleActivityConfigDetails);
				ModuleActivityConfig
						.setModuleActivityGroupClassMap(LocalConfigDetails.moduleActivityGroupConfigDetails);
				new AppRestartAsyncTask().execute();
			}
		}
	}

	@Override
	public void disengage() {
		// Tracking is undone in reverse order of engage; the session is saved even for
		// unauthorized modules.
		super.disengage();

		if (this.locationListener != null) {
			this.locationListener.deleteObserver(this.locationObserver);
			this.locationListener.unregister(this.locationManager);
			this.telephonyManager.listen(this.phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
			LocationContext
					.getInstance()
					.getLocationManager()
					.removeCurrentLocationChangedListener(
							this.currentLocationChangedListener);
		}
		
		// Saving session context data
		SessionContextDataService ds = new SessionContextDataService();
		ds.save(getActivity(), SessionContext.getInstance());
	}

	/**
	 * Empty hook called whenever LocationContext reports a new current location.
	 */
	protected void onCurrentLocationChanged() {

	}

	/**
	 * Follows getParent until it returns null; a top-level activity returns itself.
	 */
	protected Activity getRootParentActivity(Activity act) {
		Activity parentAct = act;
		while ((parentAct.getParent()) != null)
			parentAct = parentAct.getParent();
		return parentAct;
	}

	public ActionBar getActionBar() {
		return actionBar;
	}

	public View getBannerLayout() {
		// The root parent's banner layout, when found, is preferred over the activity's own
		// topBanner.
		if (barLayout != null)
			return barLayout;
		else
			return topBanner;
	}

	public TextView getBannerTitleView() {
		return actionBar1;
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}
	
	@Override
	public Object getModule() {
		return null;
	}
	
	/**
	 * Stores the module, but this class's getModule still returns null unless a subclass overrides
	 * it.
	 */
	public void setModule(Module module) {
		this.module = module;
	}
	
	@Override
	public void fetchAllData() {
		
	}
	
	public void onWindowFocusChanged(boolean hasFocus){
		
	}
	
	class LocationTimerTask extends TimerTask {


        @Override
        public void run() {
                // Does nothing unless fine location permission is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                    LocationManager locManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    Location lastKnownLocation = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    // The network provider is tried first; GPS is used when the network fix is
                    // null or has latitude or longitude exactly 0.
                    if(lastKnownLocation == null || lastKnownLocation.getLatitude() == 0
                                    || lastKnownLocation.getLongitude() == 0) {
                            lastKnownLocation = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    // Only a fix with both coordinates non-zero is published: a fix at latitude
                    // 12.5 and longitude 0 is dropped.
                    if(lastKnownLocation != null && lastKnownLocation.getLatitude() != 0   && lastKnownLocation.getLongitude() != 0){
                            LogManager.info(LOG_TAG, "Using last known location as current location- Lat: %1$s, Long: %2$s", lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                            LocationContext.getInstance().getLocationManager().setCurrentLocation(lastKnownLocation);
                    }
            }

        }
	}
	
	class AppRestartAsyncTask extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
		 * the UI thread.
		 */
		boolean isSuccess; 

		public AppRestartAsyncTask() {
			
		}

		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... arg0) { 
			// Uses the app code from the session that rebindFieldsToUI loaded before starting this
			// task.
			isSuccess = (new BaseAppInitializer())
					.fetchAppConfig(new AppFrameworkRestApiClient(),
							getActivity(), SessionContext.getInstance()
									.getAppCode());
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if(isSuccess){
				rebindFieldsToUI();		
					
				// The background is refreshed only for activities of type RalravoActivityBase.
				if (getActivity() instanceof RalravoActivityBase) {
					((RalravoActivityBase) getActivity())
							.setBackground();
				}
			}
		}
	}
	@Override
	public void updateActivityData(){
		// The cast requires the controller's activity to be a RalravoActivity.
		RalravoActivity act = (RalravoActivity) getActivity();
		// A row is recorded only when the activity has a type other than "NONE" and
		// startActivityData has set a start time.
		if (act.getACTIVITY_TYPE() != "NONE" && act.getStartTime() != null) {

			String act_name = act.getACTIVITY_TYPE();
			ActivityData activityData = new ActivityData();
			activityData.setName(act_name);
			activityData.setStartTime(act.getStartTime());
			
			// A duration of zero or less stores nothing, so an update right after
			// startActivityData, which resets it to 0, writes no row.
			if (act.getDuration() <= 0)
				 return; 
			activityData.setDuration(act.getDuration());
			activityData.setApplicationId(BusinessContext.getInstance()
					.getLaunchedAppId());
			activityData.setBusinessId(BusinessContext.getInstance()
					.getLaunchedBusinessId());
			// Item, module and sub-module ids are set only when present, meaning non-zero or
			// non-null.
			if (getViewItemId() != 0)
				activityData.setItemId(getViewItemId());
			if (getModule() != null)
				activityData.setModuleId(((Module) getModule()).getId());
			if (getSubModuleId() != 0)
				activityData.setSubModuleId(getSubModuleId());
			activityData.setIsAuthenticated(ConsumerAccountContext.getInstance().isAuthendicated());
			
			DatabaseContext.getInstance().getDaoSession().getActivityDataDao().insert(activityData);
		}
	}
	
	@Override
	public void startActivityData(){
		
		// Stamps the start in milliseconds and in GMT and resets the duration to 0, which makes
		// updateActivityData skip until a positive duration is set.
		RalravoActivity act = (RalravoActivity) getActivity();
		act.setStartTimeMillis(System.currentTimeMillis());
		act.setStartTime(act.getGMTTime());
		act.setDuration(0L);
	}
}
