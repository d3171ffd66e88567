/*
 * Asynchronously fetches business locations near the device within a given radius, optionally for
 * a module. The business id and the search text come from shared singletons, and the request goes
 * out only when CoreSettings reports a network.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.asynccallhandler.FetchNearbyLocationAsyncCallHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.location.rest.api.LocationRestApiClient;
import com.sybetix.android.database.model.Module;

/**
 * This will fetch nearby business locations based on current device location
 */
public class FetchNearbyLocationAction implements IAction {

	private Module module;
	/**
	 * Passed unchanged to the client, whose code defines the unit; nothing here checks its range.
	 */
	private int radius;
	public FetchNearbyLocationAction(Module module, int radius) {

		this.radius = radius;
		this.module = module;
	}

	@Override
	public void run(Object sender, IController controller) {

        if (CoreSettings.isNetworkAvailable(controller.getActivity())) {
        	
			LocationRestApiClient locationRestApiClient = new LocationRestApiClient();
			// Besides the stored radius and module, the request reads two values from shared
			// singletons when run executes: the business id from ConsumerAccountContext and the
			// search text from LocationContext. Both must be set before this action runs for the
			// request to reflect the current search.
			locationRestApiClient.fetchNearbyLocationsAsync(new FetchNearbyLocationAsyncCallHandler(controller),LocationSessionUtils.getConsumerLocationInfo(), ConsumerAccountContext.getInstance().getBusinessId(), radius, LocationContext.getInstance().getSearchText(), module);

		}else if (CoreContext.getInstance().isOffLineMode()) {
			
		}
 
    }
	
}
