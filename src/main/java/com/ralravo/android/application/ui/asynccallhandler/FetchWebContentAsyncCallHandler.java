/*
 * Handles the reply to a web-content request by passing the returned data string to the
 * controller, which must be a WebContentController, and then redrawing its fields. Invocation and
 * parser failures toast the exception's own message, while HTTP failures toast the response
 * message. Only invocation failures also redraw the controller after the base class runs.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.rest.WebContentResult;
import com.ralravo.android.application.ui.controller.WebContentController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchWebContentAsyncCallHandler extends RestApiAsyncCallHandlerBase<WebContentResult>
{

    /**
     * Set from the same argument passed to the base class constructor; handleResult does its
     * WebContentController cast on this field.
     */
    IController controller;
    
    public FetchWebContentAsyncCallHandler(IController c)
    {
        super(c, true, false);
        controller = c;

    }

    @Override
    public void handleResult(WebContentResult result)
    {
        String data = result.getData();

        ((WebContentController) controller).setData(data);
        getController().rebindFieldsToUI();
        super.handleResult(result);

    }

    @Override
    public void handleException(RestApiInvocationException ex)
    {
        // The exception's getMessage() is shown here rather than a response status.
        UIUtils.showErrorToast(getActivity(), ex.getMessage());
        super.handleException(ex);
        controller.rebindFieldsToUI();

    }

    @Override
    protected int getProgressDialogTextResourceId()
    {
        return R.string.fetchingProductsText;
    }

    @Override
    public void handleException(RestParserException ex)
    {
        UIUtils.showErrorToast(getActivity(), ex.getMessage());
        super.handleException(ex);
    }

    @Override
    public void handleException(RemoteMethodHttpErrorException ex)
    {
        UIUtils.showErrorToast(getActivity(), ex.getResponseMessage());
        super.handleException(ex);
    }
}
