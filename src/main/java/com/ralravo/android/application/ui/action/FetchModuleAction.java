/*
 * Fetches one module by id from the app framework client. With it goes a sync count, taken from
 * the module only when that module was already fetched and otherwise left at -1.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.gaf.rest.api.AppFrameworkRestApiClient;
import com.ralravo.android.application.ui.asynccallhandler.FetchModuleAsyncCallHandler;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.model.Module;

public class FetchModuleAction implements IAction {
	private String id;
	/**
	 * -1 is kept for a module that was never fetched. For example, isFetched null or false sends
	 * -1, while isFetched true with a sync count of 7 sends 7.
	 */
	private long syncCount =-1;
	public FetchModuleAction(Module module) {
		id = module.getId();
		// The null check comes first because isFetched is a Boolean, and unboxing a null would
		// throw NullPointerException.
		if (module.getIsFetched() !=null && module.getIsFetched())
			syncCount =  module.getSyncCount();
		
	}

	@Override
	public void run(Object sender, IController controller) {

        // Both id and syncCount were captured in the constructor, so changes made to the module
        // after construction do not reach this request.
        if (AppSettings.getInstance().isNetworkAvailable(controller.getActivity())) {

        	AppFrameworkRestApiClient appFrameworkRestApiClient = new AppFrameworkRestApiClient();
        	appFrameworkRestApiClient.fetchModuleAsync(new FetchModuleAsyncCallHandler(controller),LocationSessionUtils.getConsumerLocationInfo(), id,syncCount);
  		 
    	}
		else if (CoreContext.getInstance().isOffLineMode()) {
		}
 
    }
	
}
