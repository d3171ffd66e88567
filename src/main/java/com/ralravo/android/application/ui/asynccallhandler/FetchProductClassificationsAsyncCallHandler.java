/*
 * Handles the reply to a product-classification fetch. The classifications go into the shared
 * ProductCatalogContext, and the controller, which must be a ProductCategoryController, redraws
 * its fields. Invocation, parser and HTTP failures all show an error toast. Only the invocation
 * failure also redraws the controller, and it does so after the base class has handled it.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.ProductCategoryController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.product.catalog.ProductCatalogContext;
import com.ralravo.android.product.catalog.rest.GetClassificationsResult;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchProductClassificationsAsyncCallHandler extends
		RestApiAsyncCallHandlerBase<GetClassificationsResult> {
	public FetchProductClassificationsAsyncCallHandler(IController c) {
		super(c, true, false);
	}

	@Override
	public void handleResult(GetClassificationsResult result) {
		// Classifications are stored before the rebind so that the redraw sees them.
		ProductCatalogContext.getInstance().setProductClassifications(result.getProductClassifications());
		// The cast throws ClassCastException if the handler was built with any other kind of
		// controller.
		ProductCategoryController controller = ((ProductCategoryController) getController());
		controller.rebindFieldsToUI();
		super.handleResult(result);
	}

	@Override
	public void handleException(RestApiInvocationException ex) {
		RestApiResponseStatus responseStatus = ex.getInvocationStatus();
		UIUtils.showErrorToast(getActivity(),
				responseStatus.getResponseMessage());
		super.handleException(ex);
		// The redraw runs only after the base class has handled the failure, and it needs the same
		// ProductCategoryController cast as handleResult.
		ProductCategoryController controller = ((ProductCategoryController) getController());
		controller.rebindFieldsToUI();
	}

	@Override
	protected int getProgressDialogTextResourceId() {
		return R.string.fetchingProductClassificationsText;
	}

	@Override
	public void handleException(RestParserException ex) {
		RestApiResponseStatus responseStatus = ex.getInvocationStatus();
		UIUtils.showErrorToast(getActivity(), responseStatus
				.getResponseMessage());
		super.handleException(ex);
	}
	
	 @Override
	    public void handleException(RemoteMethodHttpErrorException ex)
	    {
	    	UIUtils.showErrorToast(getActivity(), ex.getResponseMessage());
	        super.handleException(ex);
	    }
}
