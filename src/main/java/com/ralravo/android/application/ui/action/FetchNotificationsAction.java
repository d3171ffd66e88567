/*
 * Asynchronously fetches the notifications of the current business through the notification
 * client, sending the consumer location info. It does so only when CoreSettings reports a network
 * for the controller's activity, and FetchNotificationsAsyncCallHandler takes the reply.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.asynccallhandler.FetchNotificationsAsyncCallHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.notification.rest.api.NotificationRestApiClient;
import com.ralravo.android.location.LocationSessionUtils;

public class FetchNotificationsAction  implements IAction {

	@Override
	public void run(Object sender, IController controller) {
		
        if (CoreSettings.isNetworkAvailable(controller.getActivity())) {
        	
        	NotificationRestApiClient notificationRestApiClient = new NotificationRestApiClient();
        	// The business id comes from ConsumerAccountContext at call time, so the fetched
        	// notifications belong to whichever business is active when run executes.
        	notificationRestApiClient.fetchNotificationsAsync(new FetchNotificationsAsyncCallHandler(controller),LocationSessionUtils.getConsumerLocationInfo(), ConsumerAccountContext.getInstance().getBusinessId());

        	
        } else if (CoreContext.getInstance().isOffLineMode()) {
		}
 
    }
}
