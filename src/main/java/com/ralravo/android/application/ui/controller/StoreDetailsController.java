/*
 * Shows one business location whose id comes from the StoreDetails intent extra. initialize loads
 * the location, records a visit and an analytics event, builds a directions URL and wires the
 * directions, call, email and weather tap targets, and it closes the activity if no location is
 * found. rebindFieldsToUI fills in the address, the description web view and the contact rows,
 * tints the icons with the body text color and requests the map. When the map arrives, onMapReady
 * clears it, centers the camera on the store, adds a weather tile overlay and drops a pin. The
 * store field set in initialize is read by every later step.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralravo.android.application.AnalyticsUtils;
import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.action.LaunchEmailAction;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.InvokeCallAction;
import com.ralravo.android.application.ui.action.ViewUrlAction;
import com.ralravo.android.application.ui.activity.RalravoActivityBase;
import com.ralravo.android.application.ui.fragment.CustomMapFragment;
import com.ralravo.android.application.ui.widgets.RalravoWebView;
import com.ralravo.android.application.ui.widgets.WeatherDialog;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.util.WebUtils;
import com.ralravo.android.fs.analytics.AnalyticsContext;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.model.Address;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Point;
import com.sybetix.android.database.utis.BusinessLocationDataDBUtils;
import com.sybetix.android.database.utis.ModuleDBUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.UrlTileProvider;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StoreDetailsController extends RalravoControllerBase implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

	/**
	 * Null only when no record matches the id; in that case initialize finishes the activity
	 * before anything else can read it.
	 */
	private BusinessLocationData store;
	private GoogleMap googleMap;
	private MapFragment mapFragment;
	/**
	 * Filled only in initialize, and read there to build the directions action.
	 */
	private StringBuffer directionUrl = new StringBuffer();
	/**
	 * Cleared and refilled each time pins are placed, linking each added marker to its location.
	 */
	private Map<Marker, BusinessLocationData> markerLocationMap = new HashMap<Marker, BusinessLocationData>();
	private ScrollView mScrollView;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		initBusinessLocation(activity);
		if (store != null) {
			((RalravoActivityBase) this.getActivity()).updateItemVisitActivityData(store.getId());
			AnalyticsContext.getInstance().addLocalEvent(AnalyticsUtils.createStoreViewedEvent(store));

			// Builds a Google Maps directions URL from the consumer's current latitude and
			// longitude (saddr) to the store's point (daddr).
			directionUrl.append("https://maps.google.com/maps?saddr=" + LocationSessionUtils.getConsumerLocationInfo().getLatitude() + ","
					+ LocationSessionUtils.getConsumerLocationInfo().getLongitude());
			directionUrl.append("&daddr=" + store.getPoint().getLatitude() + "," + store.getPoint().getLongitude());
		} else {
			// No stored location for the id: there is nothing to show, so the screen closes.
			getActivity().finish();
			return;
		}
		registerViewAction(R.id.directionsContainer, new ViewUrlAction(directionUrl.toString()));
		registerViewAction(R.id.callStoreContainer, new InvokeCallAction(store.getPhoneNumber()));
		registerViewAction(R.id.emailContainer, new LaunchEmailAction(store.getEmailAddress()));
		// The weather button checks the network on each tap, not at setup, so it reacts to
		// connectivity changing while the screen is open.
		getActivity().findViewById(R.id.weatherContainer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!AppSettings.getInstance().isNetworkAvailable(getActivity())) {
					OffLineUtils.showOfflineMessage(getActivity());
				} else {
					Activity activity = getActivity();
					// When this activity has a parent activity, the dialog is built against the
					// parent.
					if (activity.getParent() != null) {
						activity = activity.getParent();
					}
					// The coordinates are stored as strings; a value that is not numeric throws
					// NumberFormatException here.
					new WeatherDialog(StoreDetailsController.this, activity, Double.parseDouble(store.getPoint().getLatitude()), Double
							.parseDouble(store.getPoint().getLongitude())).show();
				}
			}
		});

	}

	private void initBusinessLocation(Activity activity) {
		// Falls back to id 0 when the extra is absent.
		long storeId = activity.getIntent().getLongExtra("StoreDetails", 0);
		store = BusinessLocationDataDBUtils.fetchBusinessLocationDataById(storeId);
	}

	@Override
	public void engage() {
		// If the activity's reload flag is clear, this call only sets it and skips the base engage
		// and the title. A later engage, made while the flag is set, runs both.
		if (!((RalravoActivity) getActivity()).isNeedReloading()) {
			((RalravoActivity) getActivity()).setNeedReloading(true);
		} else {
			super.engage();
			actionBar1.setTitle(store.getName());
		}
	}

	@Override
	public void disengage() {
		super.disengage();
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		int color = 0;
		// The body text color comes from the application's global style, or from the CoreSettings
		// default when no application is loaded; it is used to tint every icon below.
		if (ApplicationContext.getInstance().getApplication() == null) {
			color = Color.parseColor(CoreSettings.BODY_TEXT_COLOR);
		} else {
			color = Color.parseColor(ApplicationContext.getInstance().getApplication().getGlobalStyle().getBodyTextColor());

		}
		BusinessLocationData info = store;
		Address addres = info.getAddress();
		// A missing long address format shows as an empty line rather than "null".
		String address = addres.getFormatLong() != null ? addres.getFormatLong() : "";
		((TextView) this.getActivity().findViewById(R.id.storeAddressTextView)).setText(address);
		ImageView img = ((ImageView) this.getActivity().findViewById(R.id.storeAddressButton));
		img.setColorFilter(color);
		String desc = info.getDescription();
		RalravoWebView descWebView = ((RalravoWebView) this.getActivity().findViewById(R.id.descWebView));
		descWebView.setLabel(info.getName());
		// An empty or null description hides the web view instead of loading blank content.
		if (desc != null && desc.length() > 0) {
			descWebView.setVisibility(View.VISIBLE);
			String wrapper = null;
			if (ApplicationContext.getInstance().getApplication() == null) {
				wrapper = CoreSettings.HTML_WRAPPER;
			} else {
				wrapper = ApplicationContext.getInstance().getApplication().getGlobalStyle().getHtmlWrapper();
			}
			if (wrapper != null) {
				try {
					// The description is turned into HTML links and placed at {{content}} in the
					// wrapper, then URL-encoded. URLEncoder writes spaces as '+', which loadData
					// would keep as a literal plus, so each '+' becomes %20; a literal '+' in the
					// text is already encoded as %2B and is not touched.
					String data = URLEncoder.encode(wrapper.replace("{{content}}", WebUtils.linkifyHtml(desc)), "utf-8").replaceAll("\\+", "%20");
					descWebView.loadData(data, "text/html; charset=utf-8", "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				// Without a wrapper the linkified HTML is passed unencoded.
				descWebView.loadData(WebUtils.linkifyHtml(desc).toString(), "text/html; charset=utf-8", "UTF-8");
			}
		} else {
			descWebView.setVisibility(View.GONE);
		}
		LinearLayout contact = (LinearLayout) this.getActivity().findViewById(R.id.contactContainer);
		// Rows whose value is null are hidden; rows with a value get the tinted icon and their
		// text.
		if (info.getFullName() != null) {
			TextView emailText = (TextView) this.getActivity().findViewById(R.id.location_contact);
			ImageView emailImg = ((ImageView) getActivity().findViewById(R.id.locationcontactButton));
			emailImg.setColorFilter(color);
			emailText.setText(info.getFullName());
		} else {
			contact.setVisibility(View.GONE);
		}

		LinearLayout emailLayout = (LinearLayout) this.getActivity().findViewById(R.id.emailContainer);
		if (info.getEmailAddress() != null) {
			TextView emailText = (TextView) this.getActivity().findViewById(R.id.location_email);
			ImageView emailImg = ((ImageView) getActivity().findViewById(R.id.locationemailButton));
			emailImg.setColorFilter(color);

			emailText.setText(info.getEmailAddress());
		} else {
			emailLayout.setVisibility(View.GONE);
		}
		ImageView directionImg = ((ImageView) this.getActivity().findViewById(R.id.mapAnddirectionsButton));
		directionImg.setColorFilter(color);
		ImageView weatherImg = ((ImageView) this.getActivity().findViewById(R.id.weatherButton));
		weatherImg.setColorFilter(color);
		LinearLayout callLayout = (LinearLayout) this.getActivity().findViewById(R.id.callStoreContainer);
		if (info.getPhoneNumber() != null) {
			TextView phoneText = (TextView) this.getActivity().findViewById(R.id.callStoreTextView);
			ImageView callImg = ((ImageView) getActivity().findViewById(R.id.callStoreButton));
			callImg.setColorFilter(color);
			phoneText.setText(info.getPhoneNumber());
		} else {
			callLayout.setVisibility(View.GONE);
		}

		mScrollView = (ScrollView) getActivity().findViewById(R.id.scrollableContainer);
		mapFragment = getMapFragment();
		// Keep the scroll view from stealing touch events while the map is being dragged
		getMapFragment().setListener(new CustomMapFragment.OnTouchListener() {
			@Override
			public void onTouch() {
				mScrollView.requestDisallowInterceptTouchEvent(true);
			}
		});

		// The map arrives asynchronously through onMapReady, which then runs setUpMap.
		mapFragment.getMapAsync(this);
	}

	private CustomMapFragment getMapFragment() {
		return (CustomMapFragment) getActivity().getFragmentManager().findFragmentById(R.id.mapview);
	}

	public void initMapView() {
		googleMap.clear();

	}

	private void showMapPin(GoogleMap mapView, Activity activity) {
		markerLocationMap.clear();
		boolean isSelected = false;
		BusinessLocationData businessLocationData = null;
		Point point1 = store.getPoint();
		try {
			if (store != null) {
				// The comparison is between the store's id and itself.
				if (store.getId() != store.getId()) {
					businessLocationData = store;
					MarkerOptions markerOption = new MarkerOptions()
							.position(new LatLng(Double.parseDouble(point1.getLatitude()), Double.parseDouble(point1.getLongitude())))
							.title(store.getName()).snippet(store.getAddress().getStreet1() + ", " + store.getAddress().getCity() + ", " + store.getAddress().getState());
					markerLocationMap.put(mapView.addMarker(markerOption), businessLocationData);
				} else {
					isSelected = true;
				}
			}
		} catch (Exception e) {
		}

		// This marker uses the long address format as its snippet.
		if (store != null && isSelected) {
			businessLocationData = store;
			MarkerOptions markerOption = new MarkerOptions()
					.position(new LatLng(Double.parseDouble(point1.getLatitude()), Double.parseDouble(point1.getLongitude()))).title(store.getName())
					.snippet(store.getAddress().getFormatLong());
			markerLocationMap.put(mapView.addMarker(markerOption), businessLocationData);

		}

	}

	private void initMyLocation(Context context) {
		// Centers on the store at zoom level 10 with an animated move.
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(Double.parseDouble(store.getPoint().getLatitude()), Double.parseDouble(store.getPoint().getLongitude()))).zoom(10)
				.build();
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		final String tileUrl = context.getString(R.string.weather_tile_url);
		// Tiles are requested at 256 by 256 pixels, the map's standard tile size.
		TileProvider tileProvider = new UrlTileProvider(256, 256) {
			@Override
			public URL getTileUrl(int x, int y, int zoom) {
				// The template receives zoom, x, y in that order, and Locale.US keeps the numbers
				// in ASCII digits whatever the device locale; for example, tile x=5, y=3 at zoom 4
				// fills the template with 4, 5, 3.
				String s = String.format(Locale.US, tileUrl, zoom, x, y);

				URL url = null;
				try {
					url = new URL(s);
				} catch (MalformedURLException e) {
					// A template that does not give a valid URL fails with an AssertionError
					// instead of returning a null tile URL.
					throw new AssertionError(e);
				}
				return url;
			}
		};
		googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
	}

	@Override
	public Object getModule() {
		Bundle b = getActivity().getIntent().getExtras();
		Module module = null;
		if (b != null) {
			String moduleId = b.getString("MODULE_ID");
			// MODULE_ID is stored as a string; a missing or non-numeric value makes Long.parseLong
			// throw NumberFormatException.
			module = ModuleDBUtils.fetchModuleById(Long.parseLong(moduleId));
		}
		return module;
	}

	@Override
	public void fetchData() {

	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		// Each tap on the map zooms in by one level through onMapClick.
		this.googleMap.setOnMapClickListener(this);
		setUpMap();
	}

	public void setUpMap() {
		initMapView();
		// The overlay and pins are added after initMapView clears the map, so the clear keeps them.
		initMyLocation(getActivity());
		showMapPin(googleMap, getActivity());
	}

	@Override
	public void onMapClick(LatLng latLng) {
		googleMap.animateCamera(CameraUpdateFactory.zoomIn());
	}
}
