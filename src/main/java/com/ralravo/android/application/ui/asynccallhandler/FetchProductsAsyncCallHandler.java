/*
 * Handles the reply to a product-catalog fetch. The returned catalogs are stored as products in
 * the shared ProductCatalogContext, then the controller redraws its fields and the base class
 * finishes the call. Each failure type shows an error toast and is passed on to the base class; an
 * invocation failure also redraws the controller afterwards.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.ProductsController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.product.catalog.ProductCatalogContext;
import com.ralravo.android.product.catalog.rest.GetProductCatalogsResult;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchProductsAsyncCallHandler extends RestApiAsyncCallHandlerBase<GetProductCatalogsResult>
{

    public FetchProductsAsyncCallHandler(IController c)
    {
        super(c, true, false);

    }

    @Override
    public void handleResult(GetProductCatalogsResult result)
    {
        // Storing first means the redraw sees the new product list.
        ProductCatalogContext.getInstance().setProducts(result.getProductCatalogs());
        // On success the controller is used only through IController, so any controller type works
        // here.
        getController().rebindFieldsToUI();
        super.handleResult(result);

    }

    @Override
    public void handleException(RestApiInvocationException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        UIUtils.showErrorToast(getActivity(), responseStatus.getResponseMessage());
        super.handleException(ex);
        // Unlike the success path, this cast requires a ProductsController and throws
        // ClassCastException for any other type.
        ProductsController pd = ((ProductsController) getController());
        pd.rebindFieldsToUI();

    }

    @Override
    protected int getProgressDialogTextResourceId()
    {
        return R.string.fetchingProductsText;
    }

    @Override
    public void handleException(RestParserException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        UIUtils.showErrorToast(getActivity(), responseStatus.getResponseMessage());
        super.handleException(ex);
    }

    
    @Override
    public void handleException(RemoteMethodHttpErrorException ex)
    {
    	UIUtils.showErrorToast(getActivity(), ex.getResponseMessage());
        super.handleException(ex);
    }
    
}
