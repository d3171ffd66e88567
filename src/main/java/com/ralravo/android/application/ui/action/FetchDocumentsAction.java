/*
 * Starts two asynchronous document requests for a module when the network is up: one for pending
 * submissions and one for the module's documents. Both requests send the consumer's current
 * location info. Each request reports through its own handler bound to the controller, so this
 * code sets no order between the two replies.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.asynccallhandler.FetchDocumentsAsyncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.FetchPendingSubmissionAsyncCallHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.document.rest.api.DocumentRestApiClient;

public class FetchDocumentsAction  implements IAction {
	private Module module;
	private String id;
	/**
	 * The constructor reads module.getId() at once, so a null module throws here rather than later
	 * in run.
	 */
	public FetchDocumentsAction(Module module) {
		id = module.getId();
		this.module = module;
	}

	@Override
	public void run(Object sender, IController controller) {
		
        // CoreSettings checks the network for the controller's activity; only when it reports a
        // connection are the requests sent.
        if (CoreSettings.isNetworkAvailable(controller.getActivity())) 
        {

        	DocumentRestApiClient documentRestApiClient = new DocumentRestApiClient();
        	documentRestApiClient.pendingDocumentsAsync(new FetchPendingSubmissionAsyncCallHandler(controller), 
        			LocationSessionUtils.getConsumerLocationInfo());
        	
        	documentRestApiClient = new DocumentRestApiClient();
        	// Only the documents request carries the business id, which is read from the shared
        	// ConsumerAccountContext at run time.
        	documentRestApiClient.fetchDocumentsAsync(new FetchDocumentsAsyncCallHandler(controller), 
					LocationSessionUtils.getConsumerLocationInfo(), 
					ConsumerAccountContext.getInstance().getBusinessId(), module);
			
			
    	} 
        else if (CoreContext.getInstance().isOffLineMode()) {
		}
 
    }
}
