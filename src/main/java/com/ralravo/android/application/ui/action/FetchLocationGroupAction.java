/*
 * Asynchronously fetches the location groups of the business whose id the shared
 * ConsumerAccountContext holds, and sends the consumer location info with it. The request goes out
 * only when CoreSettings reports a network for the controller's activity.
 * LocationGroupAsyncCallHandler receives the reply through the controller.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.asynccallhandler.LocationGroupAsyncCallHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.location.rest.api.LocationRestApiClient;

/*
 * This will fetch all business location groups of the current business
 */
public class FetchLocationGroupAction implements IAction{

	@Override
	public void run(Object sender, IController controller) {

		 if (CoreSettings.isNetworkAvailable(controller.getActivity())) {
        	
			LocationRestApiClient locationRestApiClient = new LocationRestApiClient();
			// The business id is read when run executes, not when the action is built. The request
			// therefore targets whichever business the account context holds at that moment.
			locationRestApiClient.fetchLocationGroupsAsync(new LocationGroupAsyncCallHandler(controller), LocationSessionUtils.getConsumerLocationInfo(), ConsumerAccountContext.getInstance().getBusinessId());

		}else if (CoreContext.getInstance().isOffLineMode()) {
			
		}
	}

}
