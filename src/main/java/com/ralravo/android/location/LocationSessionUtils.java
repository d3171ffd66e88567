/*
 * Builds the consumer location record sent with region requests and notices, combining the
 * account's session token, device id and GSM signal strength with coordinates from the location
 * manager held by LocationContext.
 */
package com.ralravo.android.location;

import android.location.Location;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.ralravo.android.services.domainmodel.ISearchLocation;

public class LocationSessionUtils {
	/**
	 * Creates a new {@link ConsumerLocationInfo} object based on the 
	 * current consumer account and location.
	 * 
	 * 
	 * @return a {@link ConsumerLocationInfo} object based on the 
	 * current consumer account and location
	 */
	public static ConsumerLocationInfo getConsumerLocationInfo() {
		ConsumerLocationInfo consumerInfo = new ConsumerLocationInfo();
		consumerInfo.setSessionToken(ConsumerAccountContext.getInstance().getSessionToken());
		consumerInfo.setDeviceId(ConsumerAccountContext.getInstance().getDeviceId());
		ISearchLocation searchLocation = LocationContext.getInstance().getLocationManager().getSearchLocation();
		Location myLocation = LocationContext.getInstance().getLocationManager().getCurrentLocation();
		// A live current location wins; without one the coordinates come from the search location,
		// while the timestamp below is always the search location's, even when the coordinates are
		// current.
		if(myLocation !=null){
			consumerInfo.setLatitude(myLocation.getLatitude());
			consumerInfo.setLongitude(myLocation.getLongitude());
		}else{
			consumerInfo.setLatitude(searchLocation.getLatitude());
			consumerInfo.setLongitude(searchLocation.getLongitude());
		}
		consumerInfo.setLocationTimestamp(searchLocation.getTimestamp()); 
		consumerInfo.setSignalQuality(ConsumerAccountContext.getInstance().getGsmSignalStrength());
		return consumerInfo;
	}
}
