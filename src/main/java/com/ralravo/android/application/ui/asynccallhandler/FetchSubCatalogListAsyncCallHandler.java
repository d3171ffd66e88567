/*
 * Handles the reply to a sub-catalog list request. The catalogs are handed to the controller,
 * which must be a SubCatalogListController, and the controller then redraws its fields. Each kind
 * of failure shows an error toast with the response message and goes on to the base class. The
 * progress text is not fixed here but chosen by the caller.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;

import com.ralravo.android.application.ui.controller.SubCatalogListController;
import com.ralravo.android.catalog.services.rest.CatalogResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchSubCatalogListAsyncCallHandler extends RestApiAsyncCallHandlerBase<CatalogResult>
{

    /**
     * String resource id given by the caller and returned unchanged by
     * getProgressDialogTextResourceId, so one handler class can show different progress text for
     * different lists.
     */
    private int spinnerStrId;

    public FetchSubCatalogListAsyncCallHandler(IController c, int spinnerStrId)
    {
        super(c, true, false);
        this.spinnerStrId = spinnerStrId;

    }

    @Override
    public void handleResult(CatalogResult result)
    {
        // The cast throws ClassCastException for any other controller type. The catalogs are set
        // before rebindFieldsToUI so that the redraw uses them.
        SubCatalogListController comController = ((SubCatalogListController) getController());
        comController.setCatalogs(result.getCatalogs());
        getController().rebindFieldsToUI();
        super.handleResult(result);

    }

    @Override
    public void handleException(RestApiInvocationException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
            UIUtils.showErrorToast(getActivity(),
                    responseStatus.getResponseMessage());
        
        super.handleException(ex);

    }

    @Override
    protected int getProgressDialogTextResourceId()
    {
        return spinnerStrId;
    }

    @Override
    public void handleException(RestParserException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
          UIUtils.showErrorToast(getActivity(),
                    responseStatus.getResponseMessage());
        
        super.handleException(ex);
    }

    

    @Override
    public void handleException(RemoteMethodHttpErrorException ex)
    {
        UIUtils.showErrorToast(getActivity(), ex.getResponseMessage());
        super.handleException(ex);
    }
}
