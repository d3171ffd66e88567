package com.ralravo.android.location.rest.api;

import com.ralravo.android.core.net.IRequestProvider;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.rest.GeoRegionsRequestParams;
import com.ralravo.android.location.rest.GeoRegionsRequestProvider;
import com.ralravo.android.location.rest.GeoRegionsResponseParser;
import com.ralravo.android.location.rest.GeoRegionsResult;
import com.ralravo.android.location.rest.LocationGroupRequestProvider;
import com.ralravo.android.location.rest.LocationGroupResponseParser;
import com.ralravo.android.location.rest.LocationGroupResult;
import com.ralravo.android.location.rest.ManageBusinessLocationsRequestParams;
import com.ralravo.android.location.rest.ManageBusinessLocationsRequestProvider;
import com.ralravo.android.location.rest.ManageBusinessLocationsResponseParser;
import com.ralravo.android.location.rest.NearbyLocationsRequestParams;
import com.ralravo.android.location.rest.NearbyLocationsRequestProvider;
import com.ralravo.android.location.rest.NearbyLocationsRequestProviderForSearch;
import com.ralravo.android.location.rest.NearbyLocationsResponseParser;
import com.ralravo.android.location.rest.NearbyLocationsResult;
import com.ralravo.android.location.rest.NotifyRegionRequestParams;
import com.ralravo.android.location.rest.NotifyRegionRequestProvider;
import com.ralravo.android.location.rest.NotifyRegionResponseParser;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiParams;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;
import com.ralravo.android.services.domainmodel.DeviceInfo;
import com.ralravo.android.services.domainmodel.TemporaryLocation;

/**
 * Factory class for performing various REST API calls on location related
 * services.
 * 
 * 
 */
public class LocationRestApiClient extends RestApiClient {

	/**
	 * Holds no fields of its own; each method builds new params, provider and parser objects for
	 * every call.
	 */
	public LocationRestApiClient() {
		super();
	}

	/**
	 * Synchronously fetch nearby locations on the current thread
	 * 
	 * @param requestParams
	 *            The request parameters, including the search location
	 * @param action
	 *            An optional address to search for; when empty, the
	 *            coordinates in the request parameters are used
	 * @param module
	 *            The module passed to the response parser
	 * @return The nearby locations result
	 * @throws RestApiInvocationException
	 * @throws RestParserException
	 * @throws RemoteMethodHttpErrorException
	 */
	public NearbyLocationsResult fetchNearbyLocations(
			NearbyLocationsRequestParams requestParams, String action,
			com.sybetix.android.database.model.Module module)
			throws RestApiInvocationException, RestParserException,
			RemoteMethodHttpErrorException {

		// Store the search location in session context
		LocationContext.getInstance().getLocationManager()
				.setSearchLocation(new TemporaryLocation(requestParams.lattitude, requestParams.longitude));
		
		// Determine if we are searching or not
		IRequestProvider<NearbyLocationsRequestParams> requestProvider = null;
		// The search location above is stored from the coordinates even when an address search
		// follows. A null or empty action selects the coordinate provider. Any other text is
		// written into the caller's requestParams.address, so the passed object is changed.
		if (action != null && !(action.equals(""))) {
			requestParams.address = action;
			requestProvider = new NearbyLocationsRequestProviderForSearch();
		} else {
			requestProvider = new NearbyLocationsRequestProvider();
		}

		// Blocks the calling thread until the response has been parsed.
		NearbyLocationsResult result = invokeWithExceptionHandling(
				"nearbyLocations", requestParams,
				requestProvider, new NearbyLocationsResponseParser(module),
				null);

		return result;
	}

	/**
	 * Asynchronously fetch nearby locations on non UI thread
	 * 
	 * @param callHandler
	 *            The completion handler notified of the result
	 * @param consumerLocationInfo
	 *            The consumer location context
	 * @param businessId
	 *            The business id to use in the request
	 * @param searchRadius
	 *            Not used; the request always uses a fixed radius
	 * @param searchKeyword
	 *            An optional address to search for
	 * @param module
	 *            The module passed to the response parser
	 */
	public void fetchNearbyLocationsAsync(
			IRestApiAsyncCallHandler<NearbyLocationsResult> callHandler,
			ConsumerLocationInfo consumerLocationInfo, int businessId,
			int searchRadius, String searchKeyword, com.sybetix.android.database.model.Module module) {

		// Invoke the REST API
		NearbyLocationsRequestParams requestParams = new NearbyLocationsRequestParams();
		// consumerLocationInfo must be non-null, because its coordinates are read below whichever
		// branch runs.
		requestParams.consumerLocationInfo = consumerLocationInfo;
		// Group ids are read from the shared LocationContext at the time of the call.
		requestParams.groupIds = LocationContext.getInstance().getSelectedGroupIds();

		IRequestProvider<NearbyLocationsRequestParams> locProvider = null;
		// With a keyword, the request carries the address and leaves lattitude and longitude at
		// their defaults. Without one, it carries the consumer's coordinates.
		if (searchKeyword != null && !(searchKeyword.equals(""))) {
			requestParams.address = searchKeyword;
			locProvider = new NearbyLocationsRequestProviderForSearch();
		} else {
			requestParams.lattitude = consumerLocationInfo.getLatitude();
			requestParams.longitude = consumerLocationInfo.getLongitude();
			locProvider = new NearbyLocationsRequestProvider();
		}
		// These limits are the same on every call: at most 10 locations within radius 25000,
		// whatever the caller passes.
		requestParams.maxNoOfLocations = 10;
		requestParams.radius = 25000;
		requestParams.businessId = businessId;

		// The stored search location is always the consumer's own coordinates, also for keyword
		// searches, and it is set before the request starts.
		LocationContext.getInstance().getLocationManager()
				.setSearchLocation(new TemporaryLocation(consumerLocationInfo.getLatitude(), consumerLocationInfo.getLongitude()));

		// The task holds this client, the params and the handler until it completes.
		RestApiClientSingleMethodAsyncTask<NearbyLocationsRequestParams, NearbyLocationsResult> restClient = new RestApiClientSingleMethodAsyncTask<NearbyLocationsRequestParams, NearbyLocationsResult>(
				this, "fetchNearbyLocationsAsync", requestParams,
				locProvider, new NearbyLocationsResponseParser(module),
				null, callHandler);

		// Returns at once; the result reaches the caller only through callHandler.
		restClient.execute();
	}

	/**
	 * Fetch location groups
	 * 
	 * @param callHandler
	 * @param consumerLocationInfo
	 * @param businessId
	 */
	public void fetchLocationGroupsAsync(
			IRestApiAsyncCallHandler<LocationGroupResult> callHandler,
			ConsumerLocationInfo consumerLocationInfo, int businessId

	) {

		// Invoke the REST API
		RestApiParams requestParams = new RestApiParams();
		// This request sets only the consumer context and business id, with no coordinates or
		// group ids.
		requestParams.consumerLocationInfo = consumerLocationInfo;

		requestParams.businessId = businessId;

		RestApiClientSingleMethodAsyncTask<RestApiParams, LocationGroupResult> restClient = new RestApiClientSingleMethodAsyncTask<RestApiParams, LocationGroupResult>(
				this, "fetchLocationGroupsAsync", requestParams,
				new LocationGroupRequestProvider(),
				new LocationGroupResponseParser(), null, callHandler);

		restClient.execute();
	}

	/**
	 * Asynchronously fetch nearby geo-regions on non UI thread
	 * 
	 * @param callHandler
	 *            The completion handler which will be notified of result of
	 *            operation on UI thread
	 * @param consumerLocationInfo
	 *            The consumer location context
	 * @param businessId
	 *            The business Id
	 */
	public void fetchNearbyRegionsAsync(
			IRestApiAsyncCallHandler<GeoRegionsResult> callHandler,
			ConsumerLocationInfo consumerLocationInfo, int businessId)

	{

		// Invoke the REST API
		GeoRegionsRequestParams requestParams = new GeoRegionsRequestParams();
		requestParams.consumerLocationInfo = consumerLocationInfo;

		// Region lookup always centres on the consumer's coordinates and uses the same fixed
		// radius 25000 as nearby locations. There is no address search here.
		requestParams.lattitude = consumerLocationInfo.getLatitude();
		requestParams.longitude = consumerLocationInfo.getLongitude();
		requestParams.radius = 25000;

		requestParams.businessId = businessId;
		RestApiClientSingleMethodAsyncTask<GeoRegionsRequestParams, GeoRegionsResult> restClient = new RestApiClientSingleMethodAsyncTask<GeoRegionsRequestParams, GeoRegionsResult>(
				this, "fetchNearbyGeoRegionsAsync", requestParams,
				new GeoRegionsRequestProvider(),
				new GeoRegionsResponseParser(), null, callHandler);

		restClient.execute();

	}

	/**
	 * Blocking variant. The caller supplies the full params, including coordinates and radius, and
	 * no defaults are filled in here.
	 */
	public GeoRegionsResult fetchNearbyRegions(GeoRegionsRequestParams params)
			throws RestApiInvocationException, RestParserException,
			RemoteMethodHttpErrorException {
		GeoRegionsResult result = invokeWithExceptionHandling(
				"fetchNearbyGeoRegions", params, new GeoRegionsRequestProvider(),
				new GeoRegionsResponseParser(), null);
		return result;
	}

	public void addOrDeleteBusinessLocationAsync(IRestApiAsyncCallHandler<RestApiResult> callHandler, 
			ConsumerLocationInfo consumerLocationInfo, 
			DeviceInfo consumerDeviceInfo,
			String sessionToken, 
			String deviceId,
			int businessId, 
			long businessLocationId, 
			String action) throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {
		
		// These setters change the caller's consumerLocationInfo object, so the token and device
		// id stay on it after this call.
		consumerLocationInfo.setSessionToken(sessionToken);
		consumerLocationInfo.setDeviceId(deviceId);


		ManageBusinessLocationsRequestParams params = new ManageBusinessLocationsRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.businessId = businessId;
		// The same action string goes into the params and also into the provider, which receives
		// it at construction.
		params.addOrDelete = action;
		params.businessLocationId = businessLocationId;
		
		RestApiClientSingleMethodAsyncTask<ManageBusinessLocationsRequestParams, RestApiResult> restClient = 
				new RestApiClientSingleMethodAsyncTask<ManageBusinessLocationsRequestParams, RestApiResult>(
						this, 
						"addOrDeleteBusinessLocation", 
						params,
						new ManageBusinessLocationsRequestProvider(params.addOrDelete),
						new ManageBusinessLocationsResponseParser(),
						null, 
						callHandler);
		
		restClient.execute();
	}

	/**
	 * Posts the location where user is in or out
	 * @param consumerLocationInfo
	 * @param regionId
	 * @param regintype
	 * @return
	 * @throws RestApiInvocationException
	 * @throws RestParserException
	 * @throws RemoteMethodHttpErrorException
	 */
	public RestApiResult notifyRegion(ConsumerLocationInfo consumerLocationInfo, long regionId, String regintype) 
			throws RestApiInvocationException, RestParserException, RemoteMethodHttpErrorException {
		// Blocks until the server answers; regintype is sent unchanged as params.type.
		NotifyRegionRequestParams params = new NotifyRegionRequestParams();
		params.consumerLocationInfo = consumerLocationInfo;
		params.type = regintype;
		params.regionId = regionId;
		
		RestApiResult result = invokeWithExceptionHandling(
				"notifyRegion",
				params, 
				new NotifyRegionRequestProvider(), 
				new NotifyRegionResponseParser(), 
				null);
		
		return result;
	}
	
}
