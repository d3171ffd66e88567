/*
 * Fetches the product catalogs of one classification for the current business. The request carries
 * location info, device info, two session tokens and the business id. Without a network, the
 * action does not try the request and shows a dialog asking the user to enable the network.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.asynccallhandler.FetchProductsAsyncCallHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.ConsumerSessionUtils;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.product.catalog.rest.api.ProductCatalogRestApiClient;

/**
 * This will fetch the business product catalogs of a classification
 */
public class FetchProductCatalogsAction implements IAction {

	/**
	 * Sent as the last request argument; nothing here validates it, so 0 or a negative id goes to
	 * the client as given.
	 */
	private long classificationId;

	public FetchProductCatalogsAction(long classificationId) {

		this.classificationId = classificationId;
	}

	@Override
	public void run(Object sender, IController controller) {

        if (AppSettings.getInstance().isNetworkAvailable(controller.getActivity())) {
        	
        	ProductCatalogRestApiClient productCatalogRestApiClient = new ProductCatalogRestApiClient();
        	// CoreSettings.getNewSessionToken() is called once for each of the two token
        	// arguments, in argument order. Device info is built from the controller's activity at
        	// call time.
        	productCatalogRestApiClient.fetchProductCatalogsAsync(new FetchProductsAsyncCallHandler(controller), 
        			LocationSessionUtils.getConsumerLocationInfo(), 
        			ConsumerSessionUtils.getDeviceInfo(controller.getActivity()), 
        			CoreSettings.getNewSessionToken(), 
        			CoreSettings.getNewSessionToken(), 
        			ConsumerAccountContext.getInstance().getBusinessId(),
        			classificationId);
            
        } 
        else {
			// Without a network, a dialog is built from the no-network title and enable-network
			// message resources and shown at once. No request is kept to retry later.
			UIUtils.NetworkMessageDialog(controller.getActivity(), 
                    R.string.noNetworkTitleText, 
                    R.string.networkEnableMessage).show();
		}
    }

}
