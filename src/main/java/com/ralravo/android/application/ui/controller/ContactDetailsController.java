/*
 * Shows one contact's details screen. The contact is loaded from the local database by the id in
 * the launching intent, and rebindFieldsToUI fills in the image, the HTML description, the text
 * fields, the email, phone and web actions, and a list of the contact's business locations; any
 * section whose value is null is hidden. The map arrives asynchronously: initialize requests it,
 * and the location rows and cluster items are built either in rebindFieldsToUI, when the map
 * already exists, or in onMapReady, once businessLocations has been set. addLocations must run
 * before setUpMap and readItems because it fills the fields they read. Tapping a single-spot
 * cluster at maximum zoom, or tapping an info window, opens store details through LaunchAsyncTask.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralravo.android.application.AnalyticsUtils;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.LaunchEmailAction;
import com.ralravo.android.application.ui.action.InvokeCallAction;
import com.ralravo.android.application.ui.action.LaunchStoreDetailsActivityAction;
import com.ralravo.android.application.ui.activity.RalravoActivityBase;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.fragment.CustomMapFragment;
import com.ralravo.android.application.ui.map.AllClusterItems;
import com.ralravo.android.application.ui.widgets.RalravoWebView;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.business.location.LocationUtils;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.fs.analytics.AnalyticsContext;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.LocationDistanceComparator;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.domainmodel.ISearchLocation;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Point;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own map-ready callback and as the cluster listener for both item info-window taps
 * and cluster taps.
 */
@SuppressWarnings("deprecation")
public class ContactDetailsController extends RalravoControllerBase implements
		OnMapReadyCallback,
		ClusterManager.OnClusterItemInfoWindowClickListener<AllClusterItems>,
		ClusterManager.OnClusterClickListener<AllClusterItems> {

	/**
	 * Created only in onMapReady and stays null until then, which is why readItems checks it
	 * before adding items.
	 */
	private CustomClusterManager<AllClusterItems> mClusterManager;
	private Map<String, List<AllClusterItems>> mItemsCache;
	private GoogleMap googleMap;
	private ScrollView mScrollView;
	private static final String DEFAULT_ADDED_LIST = "itemsAdded";
	private static final String DEFAULT_DELETE_LIST = "itemsDeleted";
	private static final double DEFAULT_RADIUS = 3e-5;
	/**
	 * Keyed by String.valueOf(location id), the same form readItems uses for AllClusterItems ids,
	 * so cluster and info-window taps can map an item back to its location.
	 */
	private Map<String, BusinessLocationData> allClusters;
	/**
	 * The first location after the distance sort; readItems centres the camera on it.
	 */
	private BusinessLocationData selectedLocation;
	/**
	 * Saved by addLocations so that setUpMap, which may run later from onMapReady, can still reach
	 * the list layout and the tint colour.
	 */
	private LinearLayout layoutHolder;
	private int imageColorHolder;
	private List<BusinessLocationData> businessLocations;
	/**
	 * Links each marker added by showMapPin to the location it was built from.
	 */
	private Map<Marker, BusinessLocationData> markerLocationMap = new HashMap<Marker, BusinessLocationData>();
	private MapFragment mapFragment;
	private Contact contact;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		// Returns null when the intent carries no extras, and in that case every contact section
		// below is skipped.
		contact = getSelectedContact();
		if (contact != null) {
			((RalravoActivityBase) getActivity())
					.updateItemVisitActivityData(contact.getId());
			// Loads the same id a second time through the DAO and keeps the earlier object if that
			// load returns null.
			Contact tempContact = DatabaseContext.getInstance().getDaoSession()
					.getContactDao().load(contact.getId());
			if (tempContact != null)
				contact = tempContact;
		}
		// Runs whether or not a contact was found; the map itself arrives later in onMapReady.
		setUpGoogleMap();

	}

	@Override
	public void engage() {
		super.engage();

	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		if (actionBar1 != null && contact != null) {
			actionBar1.setTitle(contact.getFullName());
		}
		final Activity activity = getActivity();
		if (contact != null) {
			if (contact.getImageContent() != null) {
				ImageView contactImage = (ImageView) activity
						.findViewById(R.id.contact_image);
				Activity act = getActivity();
				WindowManager wm = (WindowManager) act
						.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				@SuppressWarnings("deprecation")
				int screenwidth = display.getWidth();
				display.getHeight();
				contactImage.setMinimumHeight(screenwidth / 2);
				contactImage.setMinimumWidth(screenwidth / 2);
				contactImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

				// The image URL is built from the image content id, and the content version and
				// the consumer session token are passed along with it.
				ImageLoader loader = new ImageLoader(getActivity());
				loader.displayImage(contactImage, InitializationApi
						.getInstance().getMediaImageUrlFromToken(
								contact.getImageContent().getId()), contact
						.getImageContent().getVersion(), ConsumerAccountContext
						.getInstance().getSessionToken());
			} else {
				activity.findViewById(R.id.contact_image).setVisibility(
						View.GONE);
			}

			String topBarColor;
			String htmlWrapper;
			int tintColor = 0;
			ImageContent backgroundImage = null;
			// Styling falls back to CoreSettings constants when no application is loaded;
			// Color.parseColor throws IllegalArgumentException if a colour string cannot be
			// parsed.
			if (ApplicationContext.getInstance().getApplication() == null) {
				topBarColor = CoreSettings.TOP_BAR_BG_COLOR;
				htmlWrapper = CoreSettings.HTML_WRAPPER;
				tintColor = Color.parseColor(CoreSettings.BODY_TEXT_COLOR);
			} else {
				Application app = ApplicationContext.getInstance()
						.getApplication();
				topBarColor = app.getGlobalStyle().getTopBarBackgroundColor();
				htmlWrapper = app.getGlobalStyle().getHtmlWrapper();
				tintColor = Color.parseColor(app.getGlobalStyle()
						.getBodyTextColor());
				// The module comes from the intent's MODULE_ID and is reloaded by id. Its body
				// background takes precedence over the global style's background.
				com.sybetix.android.database.model.Module contactModule = (com.sybetix.android.database.model.Module) getModule();
				if (contactModule != null) {
					contactModule = DatabaseContext
							.getInstance()
							.getDaoSession()
							.getModuleDao()
							.load(contactModule.getId());
				}
				if (contactModule != null
						&& contactModule.getBodyBackgroundContent() != null) {
					backgroundImage = contactModule.getBodyBackgroundContent();
				} else if (app.getGlobalStyle().getBodyBackgroundContent() != null) {
					backgroundImage = app.getGlobalStyle()
							.getBodyBackgroundContent();
				}
			}

			// An empty description is treated the same as a missing one.
			if (contact.getDescription() != null
					&& !contact.getDescription().equals(""))

			{
				RalravoWebView webView = (RalravoWebView) activity
						.findViewById(R.id.contact_description);
				webView.setLabel(contact.getFullName());

				// The linkified description replaces {{content}} in the wrapper and the result is
				// URL-encoded. URLEncoder turns spaces into "+" and real plus signs into "%2B", so
				// replacing "+" touches only spaces; for example, "a b" becomes "a+b" and then
				// "a%20b".
				if (htmlWrapper != null) {
					try {
						webView.loadData(
								URLEncoder
										.encode(htmlWrapper
												.replace(
														"{{content}}",
														WebUtils.linkifyHtml(contact
																.getDescription())),
												"utf-8").replaceAll(
										"\\+", "%20"),
								"text/html; charset=utf-8", "UTF-8");
					} catch (UnsupportedEncodingException e) {
						// If encoding fails, the exception is only printed and the web view is
						// left without content.
						e.printStackTrace();
					}
				} else {
					// With no wrapper, the linkified HTML is passed unencoded.
					webView.loadData(
							WebUtils.linkifyHtml(contact.getDescription())
									.toString(), "text/html; charset=utf-8",
							"UTF-8");
				}

			} else {
				activity.findViewById(R.id.contact_description).setVisibility(
						View.GONE);
			}
			// A null value hides the whole row layout, not just its text view; an empty string
			// still shows the row.
			if (contact.getOrganization() != null) {
				TextView orgText = (TextView) activity
						.findViewById(R.id.contact_org);
				orgText.setText(contact.getOrganization());
			} else {
				activity.findViewById(R.id.orgLayout).setVisibility(View.GONE);
			}
			if (contact.getDepartment() != null) {
				TextView deptText = (TextView) activity
						.findViewById(R.id.contact_dept);
				deptText.setText(contact.getDepartment());
			} else {
				activity.findViewById(R.id.deptLayout).setVisibility(View.GONE);
			}
			if (contact.getTitle() != null) {
				TextView titleText = (TextView) activity
						.findViewById(R.id.contact_title);
				titleText.setText(contact.getTitle());
			} else {
				activity.findViewById(R.id.titleLayout)
						.setVisibility(View.GONE);
			}
			if (contact.getReferenceId() != null) {
				TextView idText = (TextView) activity
						.findViewById(R.id.contact_id);
				idText.setText(contact.getReferenceId());
			} else {
				activity.findViewById(R.id.idLayout).setVisibility(View.GONE);
			}

			RelativeLayout headerLayout = (RelativeLayout) activity
					.findViewById(R.id.contactHeaderRow);
			// The bar colour is applied only when there is no background image, so an image is
			// left to show through.
			if (backgroundImage == null)
				headerLayout.setBackgroundColor(Color.parseColor(topBarColor));

			// The header row stays visible when at least one of phone, email or website is
			// present.
			if (contact.getPhoneNumber() != null
					|| contact.getEmailAddress() != null
					|| contact.getWebsiteUrl() != null) {
				headerLayout.setVisibility(View.VISIBLE);
			} else {
				headerLayout.setVisibility(View.GONE);
			}
			if (contact.getEmailAddress() != null) {
				TextView emailText = (TextView) activity
						.findViewById(R.id.contact_email);
				emailText.setText(contact.getEmailAddress());
				ImageView emailImage = (ImageView) activity
						.findViewById(R.id.contact_email_button);

				emailImage.setColorFilter(tintColor);

				// Taps on the email container launch an email action addressed to the contact.
				registerViewAction(
						R.id.emailContainer,
						new LaunchEmailAction(contact.getEmailAddress()));

			} else {
				activity.findViewById(R.id.emailContainer).setVisibility(
						View.GONE);
			}
			if (contact.getPhoneNumber() != null) {
				TextView phoneText = (TextView) activity
						.findViewById(R.id.contact_phone);
				phoneText.setText(contact.getPhoneNumber());
				ImageView phoneImage = (ImageView) activity
						.findViewById(R.id.contact_phone_button);

				phoneImage.setColorFilter(tintColor);
				registerViewAction(
						R.id.phoneContainer,
						new InvokeCallAction(contact
								.getPhoneNumber()));

			} else {
				activity.findViewById(R.id.phoneContainer).setVisibility(
						View.GONE);
			}
			// Opens the website inside the app's web activity, using the contact's name as the
			// label.
			if (contact.getWebsiteUrl() != null) {
				ImageView linkImage = (ImageView) activity
						.findViewById(R.id.contact_web_button);
				linkImage.setColorFilter(tintColor);

				activity.findViewById(R.id.webContainer).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(activity,
										RalravoWebActivityBase.class);
								intent.putExtra(
										RalravoWebActivityBase.URL,
										contact.getWebsiteUrl());
								intent.putExtra(
										RalravoWebActivityBase.LABEL,
										contact.getFullName());
								activity.startActivity(intent);
							}
						});

			} else {
				activity.findViewById(R.id.webContainer)
						.setVisibility(View.GONE);
			}
			LinearLayout listlayout = (LinearLayout) activity
					.findViewById(R.id.locationListLayout);
			// Clears the rows from any earlier bind so that a second rebind does not duplicate the
			// location list.
			listlayout.removeAllViews();
			if (contact.getLocations().size() > 0) {
				if (backgroundImage == null) {
					TextView header = (TextView) activity
							.findViewById(R.id.location_header);
					header.setBackgroundColor(Color.parseColor(topBarColor));
				}
				addLocations(contact.getLocations(), listlayout, tintColor);
				// If the map is not ready yet, onMapReady performs these two steps once it
				// arrives, because addLocations has by then set businessLocations.
				if (getMap() != null) {
					setUpMap();
					readItems();
				}
			} else {
				activity.findViewById(R.id.locationHeaderLayout).setVisibility(
						View.GONE);
			}
		}

	}

	@Override
	public void fetchData() {
	}

	private Contact getSelectedContact() {
		// Bundle.getLong returns 0 when CONTACT_ID is absent, so the DAO is then asked for id 0.
		Bundle b = getActivity().getIntent().getExtras();
		Contact contact = null;
		if (b != null) {
			long contactId = b.getLong("CONTACT_ID");
			contact = DatabaseContext.getInstance().getDaoSession()
					.getContactDao().load(contactId);
		}
		return contact;
	}

	@Override
	public Object getModule() {
		// Unlike the contact id, the module id is read as a string.
		Bundle b = getActivity().getIntent().getExtras();
		com.sybetix.android.database.model.Module module = null;
		if (b != null) {
			String moduleId = b.getString("MODULE_ID");
			module = DatabaseContext.getInstance().getDaoSession()
					.getModuleDao().load(moduleId);
		}
		return module;
	}

	/**
	 * Replaces the contact used by the next rebindFieldsToUI call; the UI is not refreshed here.
	 */
	public void setContact(Contact contact) {
		this.contact = contact;
	}

	@Override
	public void handlePermission(int requestCode, String[] permission,
			int[] grantResult) {
	}

	private void addLocations(List<BusinessLocationData> locations,
			LinearLayout layout, int colorInt) {
		// businessLocations ends up referring to the contact's own list, so the sort reorders that
		// list in place, nearest first by LocationDistanceComparator.
		allClusters = new HashMap<String, BusinessLocationData>();
		businessLocations = new ArrayList<BusinessLocationData>();
		businessLocations = locations;
		Collections.sort(businessLocations, new LocationDistanceComparator());
		if (businessLocations.size() > 0) {
			allClusters.clear();
			for (BusinessLocationData location : businessLocations) {
				allClusters.put(String.valueOf(location.getId()), location);
			}
			// The nearest location becomes the camera target for readItems.
			selectedLocation = businessLocations.get(0);
		} else {
			selectedLocation = new BusinessLocationData();
		}
		layoutHolder = layout;
		imageColorHolder = colorInt;
	}

	private CustomMapFragment getMapFragment() {
		return (CustomMapFragment) (getActivity().getFragmentManager()
				.findFragmentById(R.id.mapview));
	}

	/**
	 * Coordinates are stored as strings and parsed here; the snippet joins the first street line,
	 * the city and the state with commas.
	 */
	private void showMapPin(GoogleMap map, Activity activity,
			BusinessLocationData location) {
		BusinessLocationData store = location;
		Point point = store.getPoint();
		MarkerOptions options = new MarkerOptions()
				.position(
						new LatLng(Double.parseDouble(point.getLatitude()),
								Double.parseDouble(point.getLongitude())))
				.title(store.getName())
				.snippet(
						store.getAddress().getStreet1() + ", "
								+ store.getAddress().getCity() + ", "
								+ store.getAddress().getState());
		options.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.ic_selected_overlay_pin));
		Marker marker = map.addMarker(options);
		markerLocationMap.put(marker, store);

	}

	@Override
	public boolean onClusterClick(Cluster<AllClusterItems> cluster) {
		// Consumes the tap only when the camera is at maximum zoom and all items sit on one spot;
		// then the first item's location opens in store details. Returning false leaves the tap to
		// the default handling.
		float maxZoom = getMap().getMaxZoomLevel();

		float currentZoom = getMap().getCameraPosition().zoom;
		// Compares for exact float equality with the map's maximum zoom level.
		if (currentZoom == maxZoom) {
			if (mClusterManager.itemsInSameLocation(cluster)) {
				BusinessLocationData itemSelected = allClusters.get(cluster
						.getItems().iterator().next().getId());
				if (itemSelected != null)
					new LaunchAsyncTask(itemSelected).execute();
				return true;
			} else {
				return false;
			}

		}
		return false;

	}

	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		// The cluster manager becomes the camera-idle, info-window and marker listener, so it
		// re-clusters when the camera settles and forwards taps to this controller's callbacks.
		mClusterManager = new CustomClusterManager<AllClusterItems>(
				getActivity(), getMap());
		getMap().setOnCameraIdleListener(mClusterManager);
		getMap().setOnInfoWindowClickListener(mClusterManager);
		getMap().setOnMarkerClickListener(mClusterManager);
		mClusterManager.setOnClusterItemInfoWindowClickListener(this);
		mClusterManager.setOnClusterClickListener(this);
		// A tap on an empty part of the map zooms in one level.
		getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				getMap().animateCamera(CameraUpdateFactory.zoomIn());
			}
		});
		// businessLocations is still null if rebindFieldsToUI has not yet reached addLocations; in
		// that case that method does the setup instead.
		if (businessLocations != null) {
			setUpMap();
			readItems();
		}

	}

	/**
	 * Inflates one list row per location that has a point and appends it to layoutHolder;
	 * locations without a point get no row.
	 */
	public void setUpMap() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		for (final BusinessLocationData location : businessLocations) {

			if (location.getPoint() != null) {
				RelativeLayout itemView = (RelativeLayout) inflater.inflate(
						R.layout.snippet_catalog_location, null);
				final StringBuffer directionUrl = new StringBuffer();
				directionUrl
						.append("https://maps.google.com/maps?saddr="
								+ LocationSessionUtils.getConsumerLocationInfo()
										.getLatitude()
								+ ","
								+ LocationSessionUtils.getConsumerLocationInfo()
										.getLongitude());
				directionUrl
						.append("&daddr=" + location.getPoint().getLatitude()
								+ "," + location.getPoint().getLongitude());

				TextView locationText = (TextView) itemView
						.findViewById(R.id.catalog_location);
				locationText.setText(location.getName());

				TextView locationAddress = (TextView) itemView
						.findViewById(R.id.location_address);
				locationAddress.setText(location.getAddress().getFormatLong());

				// Captures the controller for the click listener below, where this would refer to
				// the listener.
				final ContactDetailsController controller1 = this;
				locationAddress.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Tapping the address opens the store details screen for this location
						// within the current module.
						new LaunchStoreDetailsActivityAction(
								(com.sybetix.android.database.model.Module) getModule(),
								location, 0).run(getActivity(),
								(IController) controller1);

					}

				});

				ImageView emailImage = (ImageView) itemView
						.findViewById(R.id.location_button);
				emailImage.setColorFilter(imageColorHolder);

				// The pattern "#.00" always shows two decimals but no leading zero; for example,
				// 3.14159 becomes "3.14" and 0.5 becomes ".50".
				DecimalFormat twoDForm = new DecimalFormat("#.00");
				String distance;
				// Distance comes first from the server's proximity value, then from the device's
				// current location, and finally from the search location.
				if (location.getProximity() != null) {
					distance = twoDForm.format(Double.parseDouble(location
							.getProximity().getDistanceFromCenter()));
				} else {
					Location myLocation = LocationContext.getInstance()
							.getLocationManager().getCurrentLocation();
					if (myLocation != null) {

						distance = twoDForm.format(LocationUtils.distance(
								myLocation.getLatitude(),
								myLocation.getLongitude(), Double
										.parseDouble(location.getPoint()
												.getLatitude()),
								Double.parseDouble(location.getPoint()
										.getLongitude())));

					} else {
						ISearchLocation defaultLocation = LocationContext
								.getInstance().getLocationManager()
								.getSearchLocation();
						distance = twoDForm.format(LocationUtils.distance(
								defaultLocation.getLatitude(),
								defaultLocation.getLongitude(), Double
										.parseDouble(location.getPoint()
												.getLatitude()),
								Double.parseDouble(location.getPoint()
										.getLongitude())));
					}
				}
				TextView distanceText = (TextView) itemView
						.findViewById(R.id.distance);
				distanceText.setText(distance + " miles");
				layoutHolder.addView(itemView);
			}

		}
	}

	private GoogleMap getMap() {
		return googleMap;
	}

	@Override
	public void refreshUpdate() {
		// Any refresh request simply closes the screen.
		getActivity().finish();
	}

	private void setUpGoogleMap() {
		mScrollView = (ScrollView) getActivity().findViewById(
				R.id.scrollableContainer);
		mapFragment = getMapFragment();
		// keeps the scroll view from taking touch events meant for the map
		getMapFragment().setListener(new CustomMapFragment.OnTouchListener() {
			@Override
			public void onTouch() {
				mScrollView.requestDisallowInterceptTouchEvent(true);
			}
		});
		// The map is delivered later through onMapReady on the main thread.
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onClusterItemInfoWindowClick(AllClusterItems item) {
		// Looks up the location by the item's id string; an unknown id does nothing.
		BusinessLocationData itemSelected = allClusters.get(item.getId());
		if (itemSelected != null)
			new LaunchAsyncTask(itemSelected).execute();

	}

	/**
	 * Adds two helpers to the library's cluster manager: a same-spot test and removal of several
	 * items at once.
	 */
	private class CustomClusterManager<T extends ClusterItem> extends
			ClusterManager<T> {

		CustomClusterManager(Context context, GoogleMap map) {
			super(context, map);
		}

		// false as soon as an item differs from the first one in both latitude and longitude
		boolean itemsInSameLocation(Cluster<T> cluster) {
			boolean onSameLocation = false;

			// Works on a copy so the first item can be taken off as the reference point. For
			// example, with a first item at latitude 10, longitude 20 and another at 10, 21, the
			// latitudes match, so the test returns true.
			LinkedList<T> items = new LinkedList<T>(cluster.getItems());
			T clusterItem = items.remove(0);
			double longitudeOfClusterItem = clusterItem.getPosition().longitude;
			double latitudeOfClusterItem = clusterItem.getPosition().latitude;

			for (T item : items) {
				if (Double.compare(longitudeOfClusterItem,
						item.getPosition().longitude) != 0
						&& Double.compare(latitudeOfClusterItem,
								item.getPosition().latitude) != 0) {
					return onSameLocation;
				}
			}
			onSameLocation = true;
			return onSameLocation;
		}

		/**
		 * Removes the items from the manager one at a time; the map updates only on the next
		 * cluster call.
		 */
		void removeItems(List<T> items) {
			for (T item : items) {
				removeItem(item);
			}
		}
	}

	/**
	 * Does no background work; its only effect is to defer the launch to onPostExecute on the UI
	 * thread. Like any AsyncTask, each instance can be executed only once.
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
		protected void onPostExecute(Void result) {
			// Opens store details and then records a store-viewed analytics event for the same
			// location.
			LaunchStoreDetailsActivityAction launchAction = new LaunchStoreDetailsActivityAction(
					(com.sybetix.android.database.model.Module) getModule(),
					location, 0);
			launchAction.run(getActivity(), ContactDetailsController.this);
			AnalyticsContext.getInstance().addLocalEvent(
					AnalyticsUtils.createStoreViewedEvent(location));

		}
	}

	/**
	 * Centres the camera on selectedLocation, then replaces every cluster item with one item per
	 * location that has a point.
	 */
	private void readItems() {

		try {
			if (selectedLocation != null) {
				// Zooms to level 9 for a single location and to level 3 when there are several.
				if (businessLocations.size() == 1) {
					googleMap
							.animateCamera(CameraUpdateFactory.newLatLngZoom(
									new LatLng(Double.parseDouble(selectedLocation
											.getPoint().getLatitude()), Double
											.parseDouble(selectedLocation
													.getPoint().getLongitude())),
									9));
				} else {
					googleMap
							.animateCamera(CameraUpdateFactory.newLatLngZoom(
									new LatLng(Double.parseDouble(selectedLocation
											.getPoint().getLatitude()), Double
											.parseDouble(selectedLocation
													.getPoint().getLongitude())),
									3));
				}
			}
		} catch (Exception e) {
			// Errors from parsing a missing or malformed point are printed here, so the clustering
			// step below still runs.
			e.printStackTrace();
		}
		List<AllClusterItems> allItems = new ArrayList<AllClusterItems>();
		if (businessLocations != null && businessLocations.size() > 0) {
			for (BusinessLocationData location : businessLocations) {

				if (location.getPoint() != null)
				allItems.add(new AllClusterItems(String.valueOf(location
						.getId()), Double.parseDouble(location.getPoint()
						.getLatitude()), Double.parseDouble(location.getPoint()
						.getLongitude()), location.getName(), location
						.getAddress().getFormatLong()));
			}
			if (mClusterManager != null) {
				// Clearing before adding keeps repeated calls from stacking duplicate items, and
				// cluster() redraws the markers.
				mClusterManager.clearItems();
				mClusterManager.addItems(allItems);
				mClusterManager.cluster();
			}
		}
	}

}
