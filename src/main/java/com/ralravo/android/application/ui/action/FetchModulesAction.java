/*
 * Asynchronously fetches modules from the app framework client, passing the text given at
 * construction and the consumer location info. It does so only when AppSettings reports a network
 * for the controller's activity. FetchModulesAsyncCallHandler handles the reply.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.asynccallhandler.FetchModulesAsyncCallHandler;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;

public class FetchModulesAction  implements IAction {
	private String text;
	public FetchModulesAction(String text) {
		this.text = text;
	}

	@Override
	public void run(Object sender, IController controller) {

        if (AppSettings.getInstance().isNetworkAvailable(controller.getActivity())) {

        	AppFrameworkRestApiClient appFrameworkRestApiClient = new AppFrameworkRestApiClient();
        	// The text goes to fetchModulesAsync unchanged; nothing here checks it for null or
        	// empty.
        	appFrameworkRestApiClient.fetchModulesAsync(new FetchModulesAsyncCallHandler(controller),LocationSessionUtils.getConsumerLocationInfo(), text);
    	}
		else if (CoreContext.getInstance().isOffLineMode()) {
		}
 
    }
}
