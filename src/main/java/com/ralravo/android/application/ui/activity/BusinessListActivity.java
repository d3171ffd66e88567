/*
 * Server settings are applied before the base setup runs. onCreate then schedules analytics and
 * location work, loads the session and the module class maps, and fetches all businesses,
 * registering the device on a background thread first if it is not registered yet. Every request
 * goes through fetch, which checks the network, records in BusinessContext whether this is a
 * search, and blocks further editor searches until onSuccess. onSuccess stores the list as the
 * search list or the full list. It then refreshes an open search fragment through HandleSearch or
 * puts in a new list or grid fragment.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.BusinessListResult;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.application.config.LocalConfigDetails;
import com.ralravo.android.application.config.Utilities;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.dataservices.SessionContextDataService;
import com.ralravo.android.application.gaf.config.ModuleActivityConfig;
import com.ralravo.android.application.ui.OffLineUtils;
import com.ralravo.android.application.ui.fragment.Nav_Fragment;
import com.ralravo.android.application.ui.fragment.Nav_Search_Fragment;
import com.ralravo.android.application.ui.interfaces.BusinessRefreshHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.rest.api.ConsumerAccountRestApiClient;
import com.ralravo.android.fs.analytics.AnalyticsService;
import com.ralravo.android.fs.notification.GCMManager;
import com.ralravo.android.location.LocationService;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;
import com.sybetix.android.powerbuilt.AppInitializer;

import java.util.ArrayList;

/**
 * The first screen: the organisations (businesses) as a grid (Nav_Fragment), or as a list
 * (Nav_Search_Fragment) after a search by name or passkey. Before it shows, the app's server
 * settings are applied and the device is registered.
 */
public class BusinessListActivity extends BaseNavigationActivity implements BusinessRefreshHandler {

	/**
	 * True between onStart and onStop; it is static, so other code can check it without holding
	 * this screen.
	 */
	public static boolean active;
	/**
	 * Static gate: fetch clears it and onSuccess sets it again, so editor actions during a request
	 * start no second fetch, though the search listener still gets the text.
	 */
	public static boolean allowSearch = true;
	/**
	 * Set through setSearchListener; it gets each submitted search text and the refreshed search
	 * results.
	 */
	private HandleSearch searchListener;
	private EditText searchText;

	public interface HandleSearch {
		void onTextChange(String text);

		void refresh(ArrayList<Business> data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the server settings are in place before any base setup.
		new AppInitializer().initServerConfig();
		super.onCreate(savedInstanceState);
		// The home a sign-out asks for (SliderActivity.onResume) is reached.
		BusinessContext.getInstance().navigateToHome = false;
		AnalyticsService.schedule(this);
		LocationService.schedule(this);
		setActivity(this);
		setContentView(R.layout.screen_business_list);
		new SessionContextDataService().load(this, SessionContext.getInstance());
		// DashboardActivity reads these maps to choose each module tab's group class.
		ModuleActivityConfig.setModuleActivityClassMap(LocalConfigDetails.moduleActivityConfigDetails);
		ModuleActivityConfig.setModuleActivityGroupClassMap(LocalConfigDetails.moduleActivityGroupConfigDetails);
		searchText = (EditText) findViewById(R.id.businessSearchText);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (searchListener != null)
					searchListener.onTextChange(v.getText().toString());
				if (allowSearch)
					fetch(v.getText().toString().trim());
				return true;
			}
		});
		if (ConsumerAccountContext.getInstance().isDeviceRegistered()) {
			fetch("");
		} else {
			// Registration runs off the main thread. onPostExecute then registers for push
			// notifications and fetches on the main thread, so the first fetch always comes after
			// registration.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					new BaseAppInitializer().deviceRegister(new ConsumerAccountRestApiClient(), BusinessListActivity.this);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					GCMManager.getInstance().registerDeviceForNotificationIfNeeded(BusinessListActivity.this, true);
					fetch("");
				}
			}.execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		active = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		active = false;
	}

	public void setSearchListener(HandleSearch searchListener) {
		this.searchListener = searchListener;
	}

	@Override
	public void onRefresh(Fragment fragment) {
		fetch(searchText.getText().toString().trim());
	}

	private void fetch(String text) {
		if (!AppSettings.getInstance().isNetworkAvailable(this)) {
			OffLineUtils.handleOffLine(this);
			return;
		}
		allowSearch = false;
		// Empty text means the full list: the flag is false and null is sent as the search text.
		// For example, "  abc " from the editor is trimmed to "abc" and the flag becomes true.
		BusinessContext.getInstance().businessSearch = text.length() > 0;
		new BusinessRestApiClient().fetchOrganizations(LocationSessionUtils.getConsumerLocationInfo(), this,
				text.length() > 0 ? text : null);
	}

	@Override
	public void onSuccess(RestApiResult restApiResult, JsonObject obj) {
		super.onSuccess(restApiResult, obj);
		allowSearch = true;
		// allowSearch is set back before the type check, so any reply turns searching on again; a
		// finishing screen or a different result type stops here.
		if (!(restApiResult instanceof BusinessListResult) || isFinishing())
			return;
		ArrayList<Business> list = new ArrayList<Business>();
		// A null business list ends up as an empty list.
		if (((BusinessListResult) restApiResult).getBusinessList() != null)
			list.addAll(((BusinessListResult) restApiResult).getBusinessList());
		boolean search = BusinessContext.getInstance().businessSearch;
		if (search)
			BusinessContext.getInstance().setSearchBusinessList(list);
		else
			BusinessContext.getInstance().setBusinessList(list);
		BusinessContext.getInstance().isBusinessLoaded = true;
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.businessListContainer);
		// A search whose fragment is already shown refreshes it in place and clears the flag.
		// Every other case replaces the container: the list fragment for a search, the grid for
		// the full list.
		if (search && shown instanceof Nav_Search_Fragment && searchListener != null) {
			BusinessContext.getInstance().businessSearch = false;
			searchListener.refresh(list);
		} else {
			getSupportFragmentManager().beginTransaction().replace(R.id.businessListContainer,
					search ? new Nav_Search_Fragment() : new Nav_Fragment()).commitAllowingStateLoss();
		}
	}

	@Override
	boolean isGridActive() {
		// The grid counts as active only when Nav_Fragment fills the container.
		return getSupportFragmentManager().findFragmentById(R.id.businessListContainer) instanceof Nav_Fragment;
	}

	@Override
	void doReset() {
		// Reset clears the search text and loads the full list again.
		searchText.setText("");
		fetch("");
	}

	/**
	 * A journal opened from here waited for sign-in (request 786): it opens once signed in.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only when sign-in succeeded and an app is still pending; the consumer's
		// subscription is passed along.
		if (requestCode == 786 && resultCode == RESULT_OK && ConsumerAccountContext.getInstance().isAuthendicated()
				&& Utilities.getInstance().getmCurrentvPub() != null) {
			Utils.handlePrevPubLunch(this, Utilities.getInstance().getmCurrentvPub(),
					ConsumerAccountContext.getInstance().getConsumer().getSubscription(), false);
		}
	}
}
