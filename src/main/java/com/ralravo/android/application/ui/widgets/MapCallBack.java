/*
 * Once the Google map is ready, places a marker for each business location and fills a linear
 * layout with one row per location. onMapReady hands the map to setUpMap, which sorts the location
 * list by the distance comparator, adds the markers, centers the camera on the first sorted entry
 * and then inflates the rows. Each marker is mapped back to its location, so an info-window tap
 * can start a launch task for it, while a row tap runs the store details action. The list passed
 * in is sorted in place, so the caller also sees the new order.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.action.LaunchStoreDetailsActivityAction;
import com.ralravo.android.core.business.location.LocationUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.LocationDistanceComparator;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.domainmodel.ISearchLocation;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Point;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MapCallBack implements OnMapReadyCallback {
	List<BusinessLocationData> locationsHolder;
	LinearLayout layoutHolder;
	int imageColorHolder;
	Activity activity;
	IController controller;

	
	/**
	 * Filled by showMapPin so the info-window listener can turn a tapped marker back into its
	 * location.
	 */
	Map<Marker, BusinessLocationData> markerLocationMap = new HashMap<Marker, BusinessLocationData>();
	/**
	 * Holds every added marker in the order of the sorted list.
	 */
	ArrayList<Marker> markerBucket = new ArrayList<Marker>();

	public MapCallBack(IController controller, List<BusinessLocationData> list,
			LinearLayout layout, int imageHolder) {

		this.controller = controller;
		// The activity is taken once here and used later to get the layout inflater.
		this.activity = controller.getActivity();
		this.locationsHolder = list;
		this.layoutHolder = layout;
		this.imageColorHolder = imageHolder;

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		setUpMap(googleMap);

	}

	private void showMapPin(final GoogleMap mapView,
			final Activity activity,
			final List<BusinessLocationData> store) {
		for (BusinessLocationData locationData : store) {
			Point point = locationData.getPoint();
			// Coordinates are stored as strings and parsed here, so a non-numeric value throws
			// NumberFormatException out of the loop; the snippet shows street line one and the
			// city.
			MarkerOptions marker = new MarkerOptions().position(new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())))
					.title(locationData.getName())
					.snippet( locationData.getAddress().getStreet1() + ", " + locationData.getAddress().getCity() );

			Marker m = mapView.addMarker(marker);
			markerBucket.add(m);
			markerLocationMap.put(m, locationData);
		}
	}

	public void setUpMap(final GoogleMap googleMap) {

		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {

				// A tap on empty map area zooms in by one level.
				googleMap.animateCamera(CameraUpdateFactory.zoomIn());
			}
		});

		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker arg0) {

				BusinessLocationData loc =  markerLocationMap.get(arg0);
				// Only markers that showMapPin added are in the map, so taps on any other marker
				// do nothing.
				if (loc != null) {
					new LaunchAsyncTask(loc, controller).execute();
				}

			}
		});

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Sorting before markers and rows are made puts the comparator's first entry first, and
		// the camera centers on that entry below.
		Collections.sort(this.locationsHolder,new LocationDistanceComparator());
		showMapPin(googleMap, activity,
				locationsHolder);

		if (locationsHolder != null && locationsHolder.size() > 0) {
			BusinessLocationData firstItem = locationsHolder.get(0);
			if (firstItem != null) {
				try {
					// A single location gets a close zoom of 9, while several get a wide zoom of 3
					// so more pins fit on screen; a parse error is caught and logged, and the
					// camera stays where it was.
					if(locationsHolder.size()==1)
						googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
								Double.parseDouble(firstItem.getPoint().getLatitude()), Double.parseDouble(firstItem.getPoint().getLongitude())), 9));
					else
						googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
								Double.parseDouble(firstItem.getPoint().getLatitude()), Double.parseDouble(firstItem.getPoint().getLongitude())), 3));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		for (BusinessLocationData location : locationsHolder) {
			// Inflated with no parent and added to layoutHolder at the end of the loop.
			RelativeLayout locationView = (RelativeLayout) inflater.inflate(R.layout.snippet_catalog_location, null);
			StringBuffer directionUrl = new StringBuffer();

			directionUrl
					.append("https://maps.google.com/maps?saddr="
							+ LocationSessionUtils.getConsumerLocationInfo().getLatitude()
							+"," + LocationSessionUtils.getConsumerLocationInfo().getLongitude());

			directionUrl.append("&daddr="
					+ location.getPoint().getLatitude() + "," + location.getPoint().getLongitude());
			TextView locationName = (TextView) locationView.findViewById(R.id.catalog_location);

			locationName.setText(location.getName());
			TextView locationText;
			locationText = (TextView) locationView.findViewById(R.id.location_address);

			locationText.setText(location.getAddress().getFormatLong());

			RelativeLayout mainView = (RelativeLayout) locationView.findViewById(R.id.mainView);

			mainView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Each pass through the loop has its own location variable, so each row's
					// listener opens the details for its own location.
					new LaunchStoreDetailsActivityAction(
							(Module) controller.getModule(),	location, 0).run(controller.getActivity(), controller);
				}
			});

			ImageView emailImage = (ImageView) locationView
					.findViewById(R.id.location_button);
			// The button is tinted with the color given to the constructor.
			emailImage.setColorFilter(imageColorHolder);
			
			String distance;
			// "#.00" always keeps two decimals and drops a zero integer part: 0.5 becomes ".50"
			// and 3.14159 becomes "3.14".
			DecimalFormat twoDForm = new DecimalFormat("#.00");
			// The distance comes from the proximity data if present, else from the device's
			// current location, else from the search location.
			if(location.getProximity()!=null)
			{
				distance=twoDForm.format(Double.parseDouble(location.getProximity().getDistanceFromCenter()));
			}
			else
			{

				Location currentLocation = LocationContext.getInstance().getLocationManager().getCurrentLocation();
				if (currentLocation != null)
					distance=twoDForm.format(LocationUtils.distance(currentLocation.getLatitude(), currentLocation.getLongitude(), Double.parseDouble(location.getPoint().getLatitude()), Double.parseDouble(location.getPoint().getLongitude())));
				else
				{
					ISearchLocation searchLoc = LocationContext.getInstance().getLocationManager().getSearchLocation();
					distance=twoDForm.format(LocationUtils.distance(searchLoc.getLatitude(), searchLoc.getLongitude(), Double.parseDouble(location.getPoint().getLatitude()), Double.parseDouble(location.getPoint().getLongitude())));
				}
			}
			TextView distToGo = (TextView) locationView
					.findViewById(R.id.distance);
				// The unit label is appended as plain text after the formatted number.
				distToGo.setText(distance + " miles");
				

			layoutHolder.addView(locationView);
		}
	}
}
