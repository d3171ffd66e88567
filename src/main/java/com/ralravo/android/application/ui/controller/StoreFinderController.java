/*
 * Runs the store-finder screen. It shows the current module's business locations both as a list
 * and as a clustered Google map, lets the user search, filter by location group and switch between
 * the two views, and opens store details when a store is tapped. initialize wires the views and
 * listeners and requests the map asynchronously, and onMapReady then creates the cluster manager.
 * Each rebindFieldsToUI repaints the list/map toggle, flips the view when the activity asks for
 * it, refilters the list and, once a map exists, rebuilds the markers through setUpMap and
 * readItems. A search empties the module's locations, the list, the clusters and the map, then
 * fetches location groups and nearby locations again.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralravo.android.application.AnalyticsUtils;
import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.FetchLocationGroupAction;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.action.FetchNearbyLocationAction;
import com.ralravo.android.application.ui.action.LaunchStoreDetailsActivityAction;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.LocationGroupFilterActivity;
import com.ralravo.android.application.ui.activity.StoreFinderActivity;
import com.ralravo.android.application.ui.map.AllClusterItems;
import com.ralravo.android.application.ui.widgets.StoreListAdapter;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.business.location.LocationUtils;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.analytics.AnalyticsContext;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.LocationDistanceComparator;
import com.ralravo.android.services.domainmodel.ISearchLocation;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.BusinessLocationData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This is the controller class for StoreFinderActivity
 */

public class StoreFinderController extends RalravoControllerBase implements OnMapReadyCallback,
		ClusterManager.OnClusterItemInfoWindowClickListener<AllClusterItems>, ClusterManager.OnClusterClickListener<AllClusterItems> {
	private GoogleMap googleMap;
	private MapFragment mapFragment;
	/**
	 * Index of the module's locations keyed by String.valueOf(id), rebuilt by initMapView; cluster
	 * clicks and info-window clicks look up the tapped item's id here, and an id not found is
	 * ignored.
	 */
	private Map<String, BusinessLocationData> allClusters;
	/**
	 * The module's location list as of the last initMapView; readItems builds the map items from
	 * it and a search clears it.
	 */
	private List<BusinessLocationData> businessLocations;
	private Map<Marker, BusinessLocationData> markerLocationMap = new HashMap<Marker, BusinessLocationData>();
	private CustomClusterManager<AllClusterItems> mClusterManager;
	/**
	 * Radius passed to FetchNearbyLocationAction through getDistance; it is static, so every
	 * instance shares it, and nothing in this class assigns it.
	 */
	private static int distance = 100;
	/**
	 * Shown as the action bar title; stays "Stores" when no module was loaded.
	 */
	private String title = "Stores";
	private StoreFinderActivity activity;
	private EditText searchEditText;
	private String searchValue;
	private ViewFlipper viewAnimator;
	/**
	 * First entry of businessLocations, or an empty BusinessLocationData when there are none;
	 * readItems centres the camera on it.
	 */
	private BusinessLocationData selectedLocation;
	
	private static final double DEFAULT_RADIUS = 0.00003;
	/**
	 * Keys of the two lists that initialize puts into mItemsCache.
	 */
	private static final String DEFAULT_ADDED_LIST = "itemsAdded";
	private static final String DEFAULT_DELETE_LIST = "itemsDeleted";
	
	private View filterView;
	private ListView listView;
	// 1 = list mode, 2 = map mode
	private int mode = 1;
	private StoreListAdapter storesListAdapter;
	private String backColor = null;
	private String textColor ;
	private String bodyTextColor = null;
	/**
	 * Set to this in initialize; LaunchAsyncTask launches store details through it.
	 */
	private IController controller;
	private ArrayList<Marker> markerBucket = new ArrayList<Marker>();
	private Map<String, List<AllClusterItems>> mItemsCache;
	
	@Override
	protected IModel createModel() {
		// The model is the session-wide singleton, not a per-screen object.
		return SessionContext.getInstance();
	}

	/** Called when the activity is first created. */
	@Override
	public void initialize(Activity act, Bundle savedInstanceState) {
		super.initialize(act, savedInstanceState);
		activity = (StoreFinderActivity) act;
		// The module id comes from the launching intent's MODULE_ID extra; module may be null
		// afterwards, which later code checks for.
		String moduleId = act.getIntent().getExtras().getString("MODULE_ID");
		module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(moduleId);
		
		mItemsCache = new HashMap<String, List<AllClusterItems>>();
		mItemsCache.put(DEFAULT_ADDED_LIST, new ArrayList<AllClusterItems>());
		mItemsCache.put(DEFAULT_DELETE_LIST, new ArrayList<AllClusterItems>());
		if (module != null) {
			// Reads the same row again by the loaded module's own id.
			module = DatabaseContext.getInstance().getDaoSession().getModuleDao()
					.load(module.getId());
			title = module.getTitle();
		}
		
		controller = this;
		
		storesListAdapter = new StoreListAdapter(module, this);
		if (listView == null ) {
			listView = getStoresListView();
		}
		
		// The list's scroll state is saved before setAdapter and restored after, so swapping in
		// the new adapter does not reset the position.
		Parcelable state = listView.onSaveInstanceState();
		listView.setAdapter(storesListAdapter);
		listView.onRestoreInstanceState(state);
		// The map arrives asynchronously, so googleMap and mClusterManager stay null until
		// onMapReady; the search handler and rebindFieldsToUI check for that.
		setUpGoogleMap();
		viewAnimator = (ViewFlipper) getActivity().findViewById(R.id.viewFlipper);
		searchEditText = (EditText) activity.findViewById(R.id.searchLocationText);
		
		// Hide the keyboard for the first time
		searchEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) 
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		// Restores the query shared through LocationContext, so the text survives leaving and
		// returning to the screen.
		searchEditText.setText(LocationContext.getInstance().getSearchText());
		
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Accepts either the keyboard's Done action or a hardware Enter key-down, so one
				// Enter press searches once and its key-up is ignored.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
								.getAction() == KeyEvent.ACTION_DOWN)) {
					// When offline the message is shown and false is returned, leaving the lists
					// and map as they were.
					if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
						OffLineUtils.showOfflineMessage(getActivity());
					}
					else {
						searchValue = searchEditText.getText().toString().trim();
						LocationContext.getInstance().setSearchText(searchValue);
						// The module's locations are removed first, so the adapter is refilled
						// from the emptied list and shows nothing until the fetched results
						// arrive.
						module.removeLocations();
						storesListAdapter.getData().clear();
						storesListAdapter.getData().addAll(module.getLocations());
						storesListAdapter.notifyDataSetChanged();
						
						// Each view is emptied only if it exists; before onMapReady there are no
						// clusters and no map to clear.
						if (mClusterManager != null) {
							mClusterManager.clearItems();
						}
						if (businessLocations != null) {
							businessLocations.clear();
						}
						if (googleMap != null) {
							googleMap.clear();
						}
						// Stores the trimmed query again and starts both the location-group fetch
						// and the nearby-location fetch.
						fetchAllData();
						return true;
					}
				}
				return false;
			}
		});
		// x is the clear icon drawn on the right and y the search icon on the left;
		// setCompoundDrawables uses the bounds as given, so both need them set, and y is shifted 4
		// pixels left.
		final Drawable x = searchEditText.getResources().getDrawable(android.R.drawable.presence_offline);
		x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());;
		final Drawable y = searchEditText.getResources().getDrawable(android.R.drawable.ic_menu_search);
		y.setBounds(-4, 0, y.getIntrinsicWidth(), y.getIntrinsicHeight());
		// show search clear icon only when
		// search text is not empty
		searchEditText.setCompoundDrawables(y, null, searchEditText.getText().toString().trim().isEmpty() ? null : x, null);
		searchEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch counts as hitting the clear icon when its x lies within one icon width
				// left of the right padding; with width 600, padding 16 and icon width 48, any x
				// above 536 clears. Returning false lets the EditText still handle the touch.
				if (event.getX() > searchEditText.getWidth() - (searchEditText.getPaddingRight()) - x.getIntrinsicWidth()) {
					searchEditText.setText("");
					searchValue = searchEditText.getText().toString().trim();
					LocationContext.getInstance().setSearchText(searchValue);
					searchEditText.setCompoundDrawables(y, null, null, null);
				}
				return false;
			}
		});
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// Keeps the clear icon visible only while the trimmed text is non-empty, whether
				// the text changed by typing or by setText.
				searchEditText.setCompoundDrawables(y, null, searchEditText.getText().toString().trim().isEmpty() ? null : x, null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		filterView = activity.findViewById(R.id.filterImage);
		filterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (! AppSettings.getInstance().isNetworkAvailable(getActivity())) {
					OffLineUtils.showOfflineMessage(getActivity());
				   	return;
				}
				Intent intent = new Intent(activity, LocationGroupFilterActivity.class);
				// When the screen is hosted inside a parent activity, the parent starts the filter
				// screen, so the result with request code 0 goes to the parent.
				if (activity.getParent() != null) {
					activity.getParent().startActivityForResult(intent,0);
				}
				else {
					activity.startActivityForResult(intent,0);
				}
			}
		});
	}
	
	@Override
	public void engage() {
		
		// For an unauthorized module the screen neither engages nor sets its title.
		if (module != null && ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
			return;
		}
		
		// When the activity's reload flag is false, this call only sets it back to true and
		// returns, so one engage is skipped and the next one runs super.engage.
		if (!((RalravoActivity) getActivity())
				.isNeedReloading()) {
			((RalravoActivity) getActivity())
					.setNeedReloading(true);
			return;
		} 
		
		super.engage();
		// Only tab navigation sets the title here; rebindFieldsToUI covers the other modes.
		if (actionBar1 != null && navigationMode.equalsIgnoreCase("TAB"))
			actionBar1.setTitle(title);
	}
	
	@Override
	public void rebindFieldsToUI() {
		
		if (module != null && ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
			return;
		}
		
		if (module != null) {
			// Reloads the module from the database so that locations saved by the fetch actions
			// are seen.
			module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
		}
		super.rebindFieldsToUI();
		// Puts back the text saved by disengage, but only when it is non-empty.
		if (searchValue != null && !searchValue.isEmpty())
			searchEditText.setText(searchValue);
		
		if (module != null) {
			title = module.getTitle();
		}
		if (actionBar1 != null) {
			if (navigationMode.equalsIgnoreCase("TAB")) {
				// In tab mode the title is set only when this activity is the one currently shown
				// in the dashboard's current activity group, so a tab in the background does not
				// change it.
				RalravoActivityGroup group = (RalravoActivityGroup) (DashboardActivity
						.getINSTANCE()).getCurrentActivity();
				Activity cact = getActivity();
				if (group != null) {
					Activity act = group.getLocalActivityManager()
							.getCurrentActivity();
					if (cact == act)
						actionBar1.setTitle(title);
				}

			} else {
				actionBar1.setTitle(title);
			}
		}
		// The filter icon is only useful when there is more than one location group to choose
		// from.
		if (LocationContext.getInstance().getLocationGroups().size() > 1) {
			filterView.setVisibility(View.VISIBLE);
		} else {
			filterView.setVisibility(View.GONE);
		}
		RadioGroup rdGroup = (RadioGroup)getActivity().findViewById(R.id.storeSwitch);
		// Draws a rounded outline round the list/map toggle in the body text colour, using the
		// CoreSettings defaults when no application style is loaded.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.TRANSPARENT);
		gd.setCornerRadius(5);
		gd.setStroke(4, Color.parseColor(ApplicationContext.getInstance().getApplication() == null ? CoreSettings.BODY_TEXT_COLOR
				: ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyTextColor()));
		rdGroup.setBackgroundDrawable(gd);
		if(ApplicationContext.getInstance().getApplication()==null)
		{
		    backColor = CoreSettings.BUTTON_BG_COLOR;
		    textColor = CoreSettings.BUTTON_TEXT_COLOR;
		    bodyTextColor = CoreSettings.BODY_TEXT_COLOR;
		}
		else
		{
		    backColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getButtonBackgroundColor();
		    textColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getButtonTextColor();
		    bodyTextColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyTextColor();
		}
		final RadioButton listBtn = (RadioButton) getActivity().findViewById(R.id.listBtn);
		final RadioButton mapBtn = (RadioButton) getActivity().findViewById(R.id.mapBtn);
		listBtn.setTextColor(Color.parseColor(textColor));
		mapBtn.setTextColor(Color.parseColor(textColor));
		// Switching to list only acts from map mode; it records the new mode and a pending flip,
		// then rebinds so that colours and the flip are applied.
		listBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (activity.getMode() == 2) {
					activity.setMode(1);
					activity.setFlipRequired(true);
					rebindFieldsToUI();
				}
			}
		});
		mapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (activity.getMode() == 1) {
					activity.setMode(2);
					activity.setFlipRequired(true);
					rebindFieldsToUI();
				}
			}
		});
		// The button for the current mode is filled with the button colours; the other is
		// transparent with body-text coloured text.
		if (activity.getMode() == 2) {
			listBtn.setBackgroundColor(Color.TRANSPARENT);
			listBtn.setTextColor(Color.parseColor(bodyTextColor));
			mapBtn.setTextColor(Color.parseColor(textColor));
			mapBtn.setBackgroundColor(Color.parseColor(backColor));
		} else {
			mapBtn.setBackgroundColor(Color.TRANSPARENT);
			mapBtn.setTextColor(Color.parseColor(bodyTextColor));
			listBtn.setTextColor(Color.parseColor(textColor));
			listBtn.setBackgroundColor(Color.parseColor(backColor));
			
		}
		// The flip runs only when requested and the request is then cleared, so later rebinds do
		// not flip again; map mode shows the next child of the flipper, list mode the previous
		// one.
		if (activity.isFlipRequired()) {
			if (activity.getMode() == 2) {
				listView.setVisibility(View.GONE);
				mapFragment.getView().setVisibility(View.VISIBLE);
				viewAnimator.setInAnimation(getActivity(), R.anim.flipinnext);
				viewAnimator.setOutAnimation(getActivity(), R.anim.flipoutnext);
				viewAnimator.showNext();
			} else {
				listView.setVisibility(View.VISIBLE);
				mapFragment.getView().setVisibility(View.GONE);
				viewAnimator.setInAnimation(getActivity(),
						R.anim.flipinprevious);
				viewAnimator.setOutAnimation(getActivity(),
						R.anim.flipoutprevious);
				viewAnimator.showPrevious();
			}
			activity.setFlipRequired(false);
		}
		// In tab mode the dashboard's options menu is rebuilt, otherwise this activity's own.
		if (navigationMode.equalsIgnoreCase("TAB")) {
			DashboardActivity.getINSTANCE().invalidateOptionsMenu();
		} else {
			getActivity().invalidateOptionsMenu();
		}
		// Only hides the empty-state text; onWindowFocusChanged both shows and hides it.
		if (module != null && module.getLocations().size() != 0)
			getActivity().findViewById(R.id.noItemsText).setVisibility(View.GONE);
		
		if (storesListAdapter != null) {
			// Refilters the list by the distance the activity currently holds, then redraws it.
			storesListAdapter.filterStores(((StoreFinderActivity)getActivity()).getDistance());
			storesListAdapter.notifyDataSetChanged();
		}
		
		// Markers are rebuilt only once the map exists: setUpMap reindexes the module's locations
		// and readItems moves the camera and redraws the clusters.
		if (googleMap != null) {
			setUpMap();
			readItems();
		}
	}

	private ListView getStoresListView() {
		return (ListView) getActivity().findViewById(R.id.storesListView);
	}

	public static int getDistance() {
		return distance;
	}

	/**
	 * Cluster manager with helpers for detecting stacked items and removing several items at once.
	 */
	private class CustomClusterManager<T extends ClusterItem> extends ClusterManager<T> {

		CustomClusterManager(Context context, GoogleMap map) {
			super(context, map);
		}

		/**
		 * Returns true only when every item has exactly the first item's latitude and longitude,
		 * compared with Double.compareTo; stores at (51.5, -0.12) and (51.5, -0.12) give true,
		 * while one at -0.1201 gives false. The cluster must not be empty, since remove(0) on an
		 * empty list throws.
		 */
		boolean itemsInSameLocation(Cluster<T> cluster) {
			boolean isItemsinSamePlace = false;

			LinkedList<T> items = new LinkedList<T>(cluster.getItems());

			T item1 = items.remove(0);
			double lng1 = item1.getPosition().longitude;
			double lat1 = item1.getPosition().latitude;

			for (T item : items) {
				if (new Double(lng1).compareTo(new Double(item.getPosition().longitude)) != 0
						|| new Double(lat1).compareTo(new Double(item.getPosition().latitude)) != 0) {
					return isItemsinSamePlace;
				}
			}
			return isItemsinSamePlace = true;
		}

		/**
		 * Removes {@link ClusterItem}'s from the currently clustered items
		 * 
		 * @param restoreItems List of {@link ClusterItem}'s to be removed
		 */
		void removeItems(List<T> restoreItems) {
			for (T t : restoreItems) {
				removeItem(t);
			}
		}
	}
	
	/**
	 * Loads the module's locations, indexes them by id and selects the first one.
	 */
	public void initMapView() {
		// Builds a fresh index on each call, so ids of locations that are gone do not linger.
		allClusters = new HashMap<String, BusinessLocationData>();
		businessLocations = module.getLocations();
		if(businessLocations.size() > 0) {
			allClusters.clear();
			for (BusinessLocationData businessLocation: businessLocations) {
				allClusters.put(String.valueOf(businessLocation.getId()), businessLocation);
			}
			selectedLocation = businessLocations.get(0);
		}
		else {
			// With no locations an empty placeholder is selected, so selectedLocation is not null
			// afterwards; readItems then clears the map.
			selectedLocation = new BusinessLocationData();
		}
	}

	@Override
	protected void onCurrentLocationChanged() {
		// Compares the device's current position with the stored search location to decide whether
		// results are stale.
		Location location = LocationContext.getInstance().getLocationManager().getCurrentLocation();
		if (location != null) {
			double toLat = location.getLatitude();
			double toLng = location.getLongitude();
			ISearchLocation locationContext = LocationContext.getInstance().getLocationManager().getSearchLocation();
			// Gives up when there is no search location or when either of its coordinates is
			// exactly zero.
			if (locationContext == null || locationContext.getLatitude() == 0d || locationContext.getLongitude() == 0d)
				return;
			double distance = LocationUtils.distance(toLat, toLng, locationContext.getLatitude(), locationContext.getLongitude());
			// Above 10 the nearby locations are fetched again; above 0.1 up to 10 the existing
			// list is only re-sorted by distance and rebound; 0.1 or less does nothing. For
			// example 12 refetches, 3 re-sorts and 0.05 is ignored.
			if (distance > 10) {
				new FetchNearbyLocationAction(module, getDistance()).run(this, this);
			}
			else if (distance > 0.1) {
				if (module.getLocations().size() > 0) {
					Collections.sort(module.getLocations(), new LocationDistanceComparator());
					rebindFieldsToUI();
				}
			}
		}
	}
	
	@Override
	public boolean onClusterClick(Cluster<AllClusterItems> cluster) {
		// Returning false leaves the click to the map's default handling. Only at maximum zoom,
		// with every item at one exact point, can zooming not separate the stores, so that case
		// opens the first item's details instead.
		float currentZoomLevel, maxZoomLevel;

		maxZoomLevel = getMap().getMaxZoomLevel();
		currentZoomLevel = getMap().getCameraPosition().zoom;

		if (currentZoomLevel != maxZoomLevel) {
			return false;
		}

		if (!mClusterManager.itemsInSameLocation(cluster)) {
			return false;
		}

		AllClusterItems allClusterItems = cluster.getItems().iterator().next();
		BusinessLocationData businessLocation = allClusters.get(allClusterItems.getId());

		// Returns true even for an unknown id, so the click is consumed and nothing else happens.
		if (businessLocation == null) {
			return true;
		}

		new LaunchAsyncTask(businessLocation).execute();
		return true;
	}

	@Override
	public Object getModule() {
		return module;
	}
	
	
	/**
	 * Fetches location groups and nearby locations.
	 */
	@Override
	public void fetchAllData() {
		// Stores the trimmed query in LocationContext before both fetches start.
		if (searchEditText != null)
			LocationContext.getInstance().setSearchText(searchEditText.getText().toString().trim());
		new FetchLocationGroupAction().run(getActivity(), this);
		new FetchNearbyLocationAction(module, getDistance()).run(this, this);
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

	}

	/**
	 * Only to fetches module details.
	 */
	@Override
	public void fetchData() {
		// Fetches module details only when a module is loaded and the network is available;
		// otherwise it does nothing.
		if (module != null && AppSettings.getInstance().isNetworkAvailable(activity)) {
			new FetchModuleAction(module).run(this, this);
		}
	}

	@Override
	public void disengage() {
		super.disengage();
		// Keeps the untrimmed text, which rebindFieldsToUI puts back on return.
		searchValue = searchEditText.getText().toString();
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		// The cluster manager is created only here; as the camera-idle, info-window and marker
		// listener it reclusters when the camera stops and routes clicks to the two callbacks
		// registered below.
		mClusterManager = new CustomClusterManager<AllClusterItems>(getActivity(), getMap());
		getMap().setOnCameraIdleListener(mClusterManager);
		getMap().setOnInfoWindowClickListener(mClusterManager);
		getMap().setOnMarkerClickListener(mClusterManager);
		mClusterManager.setOnClusterItemInfoWindowClickListener(this);
		mClusterManager.setOnClusterClickListener(this);
		
		getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// A tap on the map outside a marker zooms in by one step.
				getMap().animateCamera(CameraUpdateFactory.zoomIn());
			}
		});
		
		// Only rebuilds the location index; markers are drawn on the next rebindFieldsToUI.
		setUpMap();	
	}
	
	public void setUpMap() {
		initMapView();
	}
		
	private MapFragment getMapFragment() {
		FragmentManager fm = null;
		fm = getActivity().getFragmentManager();
		return (MapFragment) fm.findFragmentById(R.id.mapview);
	}

	private void setUpGoogleMap() {
		mapFragment = getMapFragment();
		// getMapAsync calls onMapReady later, once the map is ready.
		mapFragment.getMapAsync(this);
	}
	
	private void readItems() {
	// Camera: zoom 9 on the first location when there is one location, zoom 3 when there are
	// several. Coordinates are strings parsed with Double.parseDouble; any exception here is
	// printed and the item building below still runs.
	try {
			if(selectedLocation != null) {
				if(businessLocations.size() == 1) {
					googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(Double.parseDouble(selectedLocation.getPoint().getLatitude()), Double.parseDouble(selectedLocation.getPoint().getLongitude())), 9));
				}
				else if(businessLocations.size() > 1){
					googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(Double.parseDouble(selectedLocation.getPoint().getLatitude()), Double.parseDouble(selectedLocation.getPoint().getLongitude())), 3));
				}
				else {
					googleMap.clear();
				}
			}
		} catch (Exception ex) { 
			ex.printStackTrace();
		}        
       
        // Builds one cluster item per location, keyed by the same id string as allClusters; a
        // parse failure in this loop is not caught.
        List<AllClusterItems> items = new ArrayList<AllClusterItems>();
        if (businessLocations != null && businessLocations.size() > 0) {
        	for (BusinessLocationData businessLocation : businessLocations) {
        		items.add(new AllClusterItems(String.valueOf(businessLocation.getId()),
        				Double.parseDouble(businessLocation.getPoint().getLatitude()),
        				Double.parseDouble(businessLocation.getPoint().getLongitude()),
        				businessLocation.getName(),
        				businessLocation.getAddress().getFormatLong()));
        	}
        	// Clearing before adding keeps repeated rebinds from duplicating markers, and
        	// cluster() recomputes the clusters at once.
        	if (mClusterManager != null) {
        		mClusterManager.clearItems();
        		mClusterManager.addItems(items);
        		mClusterManager.cluster();
        	}
        }
        else {
        	// With no locations both the clustered items and everything drawn on the map are
        	// removed.
        	mClusterManager.clearItems();
        	googleMap.clear();
        }
	}
	
	@Override
	public void onClusterItemInfoWindowClick(AllClusterItems allClusterItems) {
		// Looks up the tapped item's location by id; an id not in the index is ignored.
		BusinessLocationData businessLocation = allClusters.get(allClusterItems.getId());
		
		if (businessLocation == null)
            return;
		
		new LaunchAsyncTask(businessLocation).execute();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (module != null && module.getLocations().size() > 0) {
				getActivity().findViewById(R.id.noItemsText).setVisibility(View.GONE);
			}
			else {
				getActivity().findViewById(R.id.noItemsText).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Does no background work; its only effect is to run the store-details launch later on the UI
	 * thread in onPostExecute, then record a store-viewed analytics event for that location.
	 */
	class LaunchAsyncTask extends AsyncTask<Void, Void, Void> {
		BusinessLocationData location;

		public LaunchAsyncTask(BusinessLocationData location) {
			this.location = location;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			new LaunchStoreDetailsActivityAction(module, location, 0).run(StoreFinderController.this.controller
					.getActivity(), StoreFinderController.this.controller);
			AnalyticsContext.getInstance().addLocalEvent(AnalyticsUtils.createStoreViewedEvent(location));
		}
	}
	
	/**
	 * Returns null until onMapReady has run.
	 */
	private GoogleMap getMap() {
		return googleMap;
	}
}
