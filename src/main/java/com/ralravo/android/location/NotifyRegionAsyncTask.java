package com.ralravo.android.location;

import android.os.AsyncTask;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.location.rest.api.LocationRestApiClient;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;

/**
 * This Asynch Task Notifies when a user enter/exits a region to the server with
 * Geo-region-id and type Type being "ENTRY" or "EXIT"
 * 
 */
public class NotifyRegionAsyncTask extends AsyncTask<Void, Void, Void> {
	
	private static final String LOG_TAG = "NotifyRegionAsyncTask";
	private long regionId;
	/**
	 * Passed to the server unchanged. Callers in this package use "ENTRY" or "EXIT".
	 */
	private String type;
	
	/**
	 * 
	 * @param regionId Id of the region
	 * @param type either ENTRY/EXIT
	 */
	public NotifyRegionAsyncTask(long regionId, String type) {
		this.regionId = regionId;
		this.type = type;
	}

	@Override
	protected Void doInBackground(Void... params) {
		LocationRestApiClient locationRestClient = new LocationRestApiClient();
		// Consumer info is built when the task runs in the background, not when it was created, so
		// it reflects the location at send time.
		ConsumerLocationInfo consumerLocationInfo = LocationSessionUtils
				.getConsumerLocationInfo();

		try {
			locationRestClient.notifyRegion(consumerLocationInfo, regionId, type);
		} catch (RestApiInvocationException e) {
			// Each failure is logged without the exception and dropped. The notification is not
			// retried.
			LogManager.error(LOG_TAG, "Rest Call Error in notify Region");
		} catch (RestParserException e) {
			LogManager.error(LOG_TAG,  "Parser Error in notify Region");
		} catch (RemoteMethodHttpErrorException e) {

			LogManager.error(LOG_TAG, "Http Error in notify Region");

		}
		return null;
	}
}
