/*
 * Fetches all product classifications of the current business through the product catalog client.
 * It sends location info, device info from the controller's activity, two session tokens and the
 * business id, and FetchProductClassificationsAsyncCallHandler handles the reply. When AppSettings
 * finds no network, the action shows the no-network dialog and sends nothing.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.asynccallhandler.FetchProductClassificationsAsyncCallHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.ConsumerSessionUtils;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.product.catalog.rest.api.ProductCatalogRestApiClient;

/**
 * This will fetch all product classifications of the current business
 */
public class FetchProductClassificationsAction implements IAction {

	/**
	 * The action holds no state. Every value the request needs is read from shared contexts or
	 * settings each time run is called.
	 */
	public FetchProductClassificationsAction() {

	}

	@Override
	public void run(Object sender, IController controller) {

        if (AppSettings.getInstance().isNetworkAvailable(controller.getActivity())) {
        	
        	ProductCatalogRestApiClient productCatalogRestApiClient = new ProductCatalogRestApiClient();
        	// The two token arguments come from two separate calls to getNewSessionToken, made in
        	// argument order. The business id is read from ConsumerAccountContext at this moment.
        	productCatalogRestApiClient.fetchClassificationsAsync(new FetchProductClassificationsAsyncCallHandler(controller),
        															LocationSessionUtils.getConsumerLocationInfo(), 
        															ConsumerSessionUtils.getDeviceInfo(controller.getActivity()), 
        															CoreSettings.getNewSessionToken(), 
        															CoreSettings.getNewSessionToken(), 
        															ConsumerAccountContext.getInstance().getBusinessId() );
            
        } 
        else {
			// The dialog is created and shown right away on the controller's activity, and the
			// request is not sent or queued.
			UIUtils.NetworkMessageDialog(controller.getActivity(), R.string.noNetworkTitleText, R.string.networkEnableMessage).show();
		}
    }

}
