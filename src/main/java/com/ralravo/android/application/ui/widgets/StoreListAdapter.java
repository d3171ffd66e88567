/*
 * List adapter for a module's business locations, sorted with LocationDistanceComparator, with an
 * optional radius filter. Until filterStores runs, getCount and getItem reload and re-sort the
 * module's locations on every call. Once it has run, the filtered flag keeps locationsList at the
 * filtered subset, because nothing in this class clears it. Each row shows the name, street, a
 * city line, an optional group name, and a distance in miles. The distance comes from the
 * location's proximity data or is computed from the current or search location. Tapping the row or
 * either address line checks the network, reloads the location by id and launches the store
 * details action.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.action.LaunchStoreDetailsActivityAction;
import com.ralravo.android.core.business.location.LocationUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.LocationDistanceComparator;
import com.ralravo.android.services.domainmodel.ISearchLocation;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.utis.BusinessLocationDataDBUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreListAdapter  extends BaseAdapter{


	 private IController controller;
	 
	 /**
	  * One inflater per adapter, from its own controller's activity.
	  */
	 private LayoutInflater inflater=null;
	 private List<BusinessLocationData>locationsList;
	 /**
	  * This is set by filterStores and never cleared here. Once true, getCount and getItem read
	  * locationsList without reloading it.
	  */
	 private boolean filtered;
	 
	 private Module module;
	 
	 public StoreListAdapter(Module m, IController controller) {
		 this.controller=controller;
		 this.module = m;
		 inflater = (LayoutInflater)controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 }
	 
	 /**
	  * Every call reloads the module's locations and sorts them in place. This overwrites
	  * locationsList. getCount and getItem call it only while no filter has been applied.
	  */
	 public List<BusinessLocationData> getData() {
		 locationsList = this.module.getLocations();
		 Collections.sort(locationsList,new LocationDistanceComparator());
		 return locationsList;
	}
	 
	public boolean isEmpty() {
		return getCount()==0;
	}
	 
	public int getCount() {
		// getData refreshes locationsList before counting, so the count matches the freshly sorted
		// list. A null location list from the module gives 0.
		if(!filtered) getData();
		return locationsList==null?0:locationsList.size();
	}

	public Object getItem(int index) {
		// In unfiltered mode every call reloads and sorts the list again before indexing into it.
		return filtered ? locationsList.get(index) : getData().get(index);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Keeps only locations within distanceInMiles of the search location, working on a list freshly
	 * loaded by getData. A null list yields an empty one.
	 */
	public void filterStores(double distanceInMiles){
		List<BusinessLocationData> newList = new ArrayList<BusinessLocationData>();
		getData();
		if(locationsList != null){
			for(int i=0;i<locationsList.size();i++){
			   BusinessLocationData location = locationsList.get(i);
			   double distance = getDistance(location);

				// The bound is inclusive: with a radius of 5, a store at exactly 5.0 is kept.
				// getDistance returns 0 when there is no usable search location, so every store
				// then passes any non-negative radius.
				if((distance) <= distanceInMiles){
				   newList.add(location);
				}
			}
		}
		locationsList = newList;
		filtered = true;
		this.notifyDataSetChanged();
	}
	
	public double getDistance(BusinessLocationData data){
		ISearchLocation loc= LocationContext.getInstance().getLocationManager().getSearchLocation();
		double distance = 0;
		// A search location with latitude or longitude exactly 0 counts as missing and gives a
		// distance of 0. Point coordinates are strings, and Double.parseDouble throws
		// NumberFormatException on non-numeric text.
		if(loc !=null && loc.getLatitude()!=0 && loc.getLongitude()!=0)
			distance = LocationUtils.distance(Double.parseDouble(data.getPoint().getLatitude()),Double.parseDouble(data.getPoint().getLongitude())
					,loc.getLatitude(),loc.getLongitude());

		return distance;
	}

	public View getView(final int position, View convertView, ViewGroup container) {
		
		final BusinessLocationData data = (BusinessLocationData) getItem(position);
		// The launch actions use the container's context, which must be an Activity for this cast
		// to succeed.
		final Activity curActivity = (Activity) container.getContext();
			
		LinearLayout rootView = (LinearLayout) convertView;
		
		//If convertView is null, then it will inflate the layout.
		if(rootView == null){
			rootView = (LinearLayout) inflater.inflate(R.layout.list_item_middle,null);
		}
		
			
		
		
		TextView tvTitle = (TextView)rootView.findViewById(R.id.title);

		tvTitle.setText(data.getName());
		
		String distanceInMiles="0";
		// The "#.00" pattern always shows two decimals and no leading zero, so 3.456 becomes
		// "3.46" and 0.5 becomes ".50".
		DecimalFormat twoDForm = new DecimalFormat("#.00");
		// The displayed distance prefers the proximity distanceFromCenter, then the device's
		// current location, then the search location. filterStores uses only the search location,
		// so the shown value can differ from the one the filter tested.
		if(data.getProximity()!=null){
			distanceInMiles= twoDForm.format(Double.parseDouble(data.getProximity().getDistanceFromCenter())); 
		}else{	
			Location loc= LocationContext.getInstance().getLocationManager().getCurrentLocation();
			if(loc!=null){
				double distance = LocationUtils.distance(loc.getLatitude(),loc.getLongitude(),Double.parseDouble(data.getPoint().getLatitude()),Double.parseDouble(data.getPoint().getLongitude()));
				distanceInMiles=twoDForm.format(distance);
				
			}else{
				ISearchLocation searchLoc= LocationContext.getInstance().getLocationManager().getSearchLocation();
				double distance = LocationUtils.distance(searchLoc.getLatitude(),searchLoc.getLongitude(),Double.parseDouble(data.getPoint().getLatitude()),Double.parseDouble(data.getPoint().getLongitude()));
				distanceInMiles=twoDForm.format(distance);
			}
		}
		
		TextView tvSummary = (TextView)rootView.findViewById(R.id.subtitle);
		tvSummary.setText(data.getAddress().getStreet1());
		((TextView)rootView.findViewById(R.id.subtitle)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())){
					OffLineUtils.showOfflineMessage(controller.getActivity());
				}else{
					// Each of the three tap handlers reads getItem(position) at tap time, so after
					// filtering the position indexes the filtered list. The location is then
					// refetched by id, and a null result launches nothing.
					BusinessLocationData locationData = (BusinessLocationData) getItem(position);
					locationData = BusinessLocationDataDBUtils.fetchBusinessLocationDataById(locationData.getId());
					if(locationData!=null)
						new LaunchStoreDetailsActivityAction((Module) controller.getModule(),locationData, 0).run(curActivity, controller);
				}
			}
		});
		
		StringBuffer details = new StringBuffer("");
		// The state is preferred over the region, with ", " after the city for a state but "," for
		// a region. A zip code is appended after a space, so city A, state B and zip C give "A, B
		// C".
		if(data.getAddress().getState()!=null){
			details.append(data.getAddress().getCity()+", "+data.getAddress().getState());
		}else if(data.getAddress().getRegion()!=null){
			details.append(data.getAddress().getCity()+","+data.getAddress().getRegion());

		}else{
			details.append(data.getAddress().getCity());
		}
		
		if(data.getAddress().getZipCode()!=null){
		   details.append(" "+data.getAddress().getZipCode());
		}
		
		TextView tvSubTitle = (TextView)rootView.findViewById(R.id.subtitle1);
		tvSubTitle.setText(details);
		tvSubTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())){
					OffLineUtils.showOfflineMessage(controller.getActivity());
				}else{
					BusinessLocationData locationData = (BusinessLocationData) getItem(position);
					locationData = BusinessLocationDataDBUtils.fetchBusinessLocationDataById(locationData.getId());
					if(locationData!=null)
						new LaunchStoreDetailsActivityAction((Module) controller.getModule(),locationData, 0).run(curActivity, controller);
				}
			}
		});
		
		TextView tvDistance = (TextView)rootView.findViewById(R.id.itemCount);
		tvDistance.setVisibility(View.VISIBLE);
		tvDistance.setText(distanceInMiles+" miles");
		
		TextView groupName = (TextView)rootView.findViewById(R.id.groupName);
		// The group label is hidden when there is no location group, so a recycled row does not
		// keep another location's group name.
		if(data.getLocationGroup() == null){
			groupName.setVisibility(View.GONE);
		}else{
			groupName.setVisibility(View.VISIBLE);
			groupName.setText(data.getLocationGroup().getName());
		}
		
		rootView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!AppSettings.getInstance().isNetworkAvailable(controller.getActivity())){
					OffLineUtils.showOfflineMessage(controller.getActivity());
				}else{
					BusinessLocationData locationData = (BusinessLocationData) getItem(position);
					locationData = BusinessLocationDataDBUtils.fetchBusinessLocationDataById(locationData.getId());
					if(locationData!=null)
						new LaunchStoreDetailsActivityAction((Module) controller.getModule(),locationData, 0).run(curActivity, controller);
				}
			}
		});
		
		return rootView;
	}

	
}
