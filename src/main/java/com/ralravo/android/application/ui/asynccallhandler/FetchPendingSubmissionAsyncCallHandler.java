/*
 * Handles the reply to a pending-submission fetch by telling the controller which refresh to run,
 * and shows every kind of failure in an error dialog. The controller passed in is kept in a
 * private field that hides the inherited one. When the controller is a
 * ProcedureDocumentController, forError, fixed at construction, picks between the error update and
 * the pending update. The result object itself is not read here; it only goes on to the base
 * class.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.app.Dialog;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.DocumentController;
import com.ralravo.android.application.ui.controller.ProcedureDocumentController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.document.rest.PendingSubmissionResult;

public class FetchPendingSubmissionAsyncCallHandler extends RestApiAsyncCallHandlerBase<PendingSubmissionResult>
{
    private IController controller;
    
    /**
     * Defaults to true, so the one-argument constructor always selects the error-submission
     * update.
     */
    private boolean forError = true;
    
    public FetchPendingSubmissionAsyncCallHandler(IController controller)
    {
        super(controller, true, false);
        this.controller = controller;
    }
    
    public FetchPendingSubmissionAsyncCallHandler(IController controller, boolean forError)
    {
        super(controller, true, false);
        this.controller = controller;
        this.forError=forError;
    }

    @Override
    public void handleResult(PendingSubmissionResult result)
    {
        // Dispatch by controller type. A DocumentController gets updatePendingSubmission. A
        // ProcedureDocumentController gets updateErrorSubmission when forError is true and
        // updatePendingSubmission otherwise. Any other controller gets no update before the base
        // call.
        if(controller instanceof DocumentController)
        {
            ((DocumentController)controller).updatePendingSubmission();
        }
        else if(controller instanceof ProcedureDocumentController)
        {
            if(forError)
            {
                ((ProcedureDocumentController)controller).updateErrorSubmission();
            }
            else
            {
                ((ProcedureDocumentController)controller).updatePendingSubmission();
            }
        }
        
        super.handleResult(result);
    }

    @Override
    public void handleException(RestApiInvocationException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        Dialog dlg = UIUtils.createErrorDialog(controller.getActivity(), responseStatus.getResponseTitle(),
                responseStatus.getResponseMessage());
        dlg.show();
        super.handleException(ex);
    }

    
    @Override
    protected int getProgressDialogTextResourceId()
    {
        return R.string.searchContactsStr;
    }

    @Override
    public void handleException(RestParserException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        Dialog dlg = UIUtils.createErrorDialog(controller.getActivity(), responseStatus.getResponseTitle(),
                responseStatus.getResponseMessage());
        dlg.show();
        super.handleException(ex);
    }

    @Override
    public void handleException(RemoteMethodHttpErrorException ex)
    {
        // HTTP errors carry their own title and message, so no status object is read here, unlike
        // the two other failure handlers.
        Dialog dlg = UIUtils.createErrorDialog(controller.getActivity(), ex.getResponseTitle(),
                ex.getResponseMessage());
        dlg.show();
        super.handleException(ex);
    }

    
}
