/*
 * Runs as a periodic job that gets one location fix per run, asks the server for nearby geo
 * regions when the device is registered and has moved far enough since the last search, and hands
 * non-empty results to the region monitor. schedule registers the job, while onCreate sets up the
 * context, toast handler, location manager and static instance that the later steps share.
 * onStartJob then starts the fix request and a repeating heartbeat timer. The job stays open until
 * jobFinished is called, either from the fix callback when no fetch starts or from the fetch
 * task's onPostExecute.
 */
package com.ralravo.android.location;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.location.rest.GeoRegionsRequestParams;
import com.ralravo.android.location.rest.GeoRegionsResult;
import com.ralravo.android.location.rest.api.LocationRestApiClient;
import com.ralravo.android.location.rest.domainmodel.MyLocation;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LocationService extends JobService
{
	/**
	 * Static handle to the most recently created service, set in onCreate; it is null until the
	 * system has created the service.
	 */
	private static LocationService LOCATION_SERVICE;
	private static final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 2000; // in
																		// Meters
	private static final long MINIMUM_TIME_BETWEEN_UPDATE = 30000; // in
																	// Milliseconds
	private android.location.LocationManager mLocationManager;
	private Timer locTimer;
	private Handler toastHandler;
	private Context ctx;

	/**
	 * Set only from outside through setBeaconMonitorReady; nothing in this class reads it except
	 * its getter.
	 */
	private boolean isBeaconMonitorReady;
	/**
	 * Kept from onStartJob so the fix callback and the fetch task can end the same job later.
	 */
	private JobParameters jobParams;

	/**
	 * Id under which schedule registers the job; scheduling again with the same id replaces the
	 * earlier job.
	 */
	private static final int JOB_ID = 1002;

	/**
	 * Schedules the region refresh every 15 minutes (the shortest period).
	 */
	public static void schedule(Context context)
	{
		// 15 * 60 * 1000 = 900000 ms per period, and the job is built with no network or charging
		// constraints.
		JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, LocationService.class))
				.setPeriodic(15 * 60 * 1000L).build());
	}
	
	@Override
	public boolean onStartJob(JobParameters params) {
		jobParams = params;
		// ctx is set in onCreate, which the system runs before onStartJob, so this check only
		// matters for an instance whose onCreate has not run.
		if (ctx != null){
			startService();
		}
		// Returning true tells the scheduler the work continues beyond this call, until
		// jobFinished once the fix has come and any region fetch it started is done.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		// Returning true asks the scheduler to reschedule a job that was stopped before
		// jobFinished was called.
		return true;
	}
	
	
	public static LocationService getInstance()
	{
		return LOCATION_SERVICE;

	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		ctx = this;
		toastHandler = new Handler();
		LOCATION_SERVICE = this;
		mLocationManager = (android.location.LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);
	}

	private void startService()
	{

		IntentFilter categoryFilter = new IntentFilter(
				"com.ralravo.android.geofence.CATEGORY_LOCATION_SERVICES");
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);

		MyLocation.LocationResult locationResult = new MyLocation.LocationResult()
		{

			@Override
			public void gotLocation(Location location)
			{
				// Records whether this callback started a fetch, since a started fetch then owns
				// the jobFinished call.
				boolean fetching = false;

				if (location != null)
				{
					GeoRegionsRequestParams params = new GeoRegionsRequestParams();
					ConsumerLocationInfo consumerInfo = LocationSessionUtils
							.getConsumerLocationInfo();
					params.consumerLocationInfo = consumerInfo;

					params.businessId = ConsumerAccountContext.getInstance()
							.getBusinessId();
					params.lattitude = location.getLatitude();
					params.longitude = location.getLongitude();
					// The server is asked for at most 20 regions within a radius of 100 around the
					// fix.
					params.maxNoOfLocations = 20;
					params.radius = 100;

					Location pointLocation = LocationContext.getInstance()
							.getLastSearchLocation();

					// With no earlier search point the first fix fetches at once; otherwise a fix
					// 1500 m from the last search point sends nothing and ends the job, while one
					// 2500 m away fetches.
					if (pointLocation != null)
					{
						// Only search again once the device has moved far enough
						if (location.distanceTo(pointLocation) >= 2000f)
						{
							if (CoreContext.getInstance().isDeviceRegistered())
							{
								new RegionsFetchAsyncTask(params, location)
										.execute();
								fetching = true;
								// The search point moves only when a fetch starts, so the distance
								// is always measured from the last fetched fix, and an
								// unregistered device never records one.
								LocationContext.getInstance().setLastSearchLocation(location);
							}
						}
					} else
					{
						if (CoreContext.getInstance().isDeviceRegistered())
						{
							new RegionsFetchAsyncTask(params, location)
									.execute();
							fetching = true;
							LocationContext.getInstance().setLastSearchLocation(location);
						}

					}

				}
				// Without a fetch the job's work ends here; a fetch ends it in onPostExecute.
				if (!fetching)
				{
					jobFinished(jobParams, false);
				}
			}
		};

		MyLocation myLocation = new MyLocation();
		// The fix arrives later through the callback above; this call returns without waiting for
		// it.
		myLocation.getLocation(this, locationResult);

		// Timer to send the gcm heartbeats periodically
		locTimer = new Timer();
		// The first tick runs at once, then every 90 * 1000 = 90000 ms, and each tick starts a
		// heartbeat AsyncTask whose broadcasts run on a background worker.
		locTimer.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{

				new syncGetHeartbeat().execute();
			}

		}, 0, 90 * 1000);
	}

	@Override
	public void onDestroy()
	{
		// locTimer is created only by startService, so it stays null if no job ever ran on this
		// instance.
		if (locTimer != null)
		{
			locTimer.cancel();
		}

		super.onDestroy();
	}

	public boolean isBeaconMonitorReady()
	{
		return isBeaconMonitorReady;
	}

	/**
	 * Informs LocationService that Beacon Monitoring is ready.
	 * 
	 * @param isBeaconMonitorReady whether beacon monitoring is ready
	 */
	public void setBeaconMonitorReady(boolean isBeaconMonitorReady)
	{
		this.isBeaconMonitorReady = isBeaconMonitorReady;
	}

	public void postMessage(String s)
	{
		// The handler was created in onCreate on the main thread, so callers on any thread get the
		// toast shown there.
		toastHandler.post(new ToastRunnable(s));
	}

	/**
	 * Executes a GET on the given URL and discards the response; the result is null whether or not
	 * the request throws.
	 */
	public String getRequestJSON(String Url)
	{

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(Url);
		try
		{
			httpclient.execute(request);

		} catch (Exception e1)
		{
			return null;
		}
		return null;
	}

	/**
	 * Sends the gcm heartbeat broadcasts.
	 */
	class syncGetHeartbeat extends AsyncTask<Void, Void, String>
	{

		@Override
		protected String doInBackground(Void... unsued)
		{
			// Send the Hearbeat Intents
			try
			{
				// Any failure to send is swallowed and the task yields null, so onPostExecute has
				// nothing to act on.
				ctx.sendBroadcast(new Intent(
						"com.google.android.intent.action.GTALK_HEARTBEAT"));
				ctx.sendBroadcast(new Intent(
						"com.google.android.intent.action.MCS_HEARTBEAT"));
			} catch (Exception e1)
			{
			}

			return null;
		}

		protected void onProgressUpdate(Void... unsued)
		{

		}

		protected void onPostExecute(String sResponse)
		{
		}
	}

	/**
	 * Fetches the nearby geo regions from the server and updates the
	 * regions to monitor.
	 */
	class RegionsFetchAsyncTask extends AsyncTask<Void, Void, Void>
	{

		Location location;
		GeoRegionsRequestParams params;

		public RegionsFetchAsyncTask(GeoRegionsRequestParams params,
				Location location)
		{
			this.location = location;
			this.params = params;
		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			LocationRestApiClient locationRestApiClient = new LocationRestApiClient();
			GeoRegionsResult result;
			try
			{

				result = locationRestApiClient.fetchNearbyRegions(params);
				// A null or empty result leaves the monitored regions unchanged; REST, parse and
				// HTTP errors are only printed.
				if (result != null && result.getGeoRegions().size() > 0)
				{
					LocationEventUtils.updateRegionsToMonitor(result.getGeoRegions(), ctx);
				}


			} catch (RestApiInvocationException e)
			{

				e.printStackTrace();
			} catch (RestParserException e)
			{

				e.printStackTrace();
			} catch (RemoteMethodHttpErrorException e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Runs on the main thread after doInBackground returns, whether the fetch succeeded or
			// failed, so a started fetch ends the job here.
			jobFinished(jobParams, false);
		}
	};

	class ToastRunnable implements Runnable
	{
		String mText;

		public ToastRunnable(String text)
				{
			mText = text;
		}

		@Override
		public void run()
		{
			Toast.makeText(getApplicationContext(), mText, Toast.LENGTH_LONG)
			.show();
		}
	}

}
