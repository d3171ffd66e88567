/*
 * Handles the reply to a procedure document submission and keeps a ProcedureDocumentController's
 * submission status in step with the outcome. On success the base class runs first, and then the
 * controller receives the result through updateSubmissionStatus. Each failure kind shows an error
 * dialog with a title and message, runs the base handling, and then marks the submission as failed
 * with updateErrorSubmissionStatus. It is the only handler here built with the four-argument base
 * constructor.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.app.Dialog;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.ProcedureDocumentController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.document.rest.DocumentSubmissionResult;

public class ProcedureDocumentSubmissionAsyncCallHandler extends RestApiAsyncCallHandlerBase<DocumentSubmissionResult>
{
    /**
     * Hides the inherited controller field; every method in this class reads this one.
     */
    private IController controller;
    
  
    public ProcedureDocumentSubmissionAsyncCallHandler(IController controller)
    {
        super(controller, true, false, false);
        this.controller=controller;
    }

    @Override
    public void handleResult(DocumentSubmissionResult result)
    { 
        super.handleResult(result);
        // A null controller, or one of another type, skips the status update without error.
        if(controller!=null && controller instanceof ProcedureDocumentController)
        {
            ((ProcedureDocumentController)controller).updateSubmissionStatus(result);
        }
       
    }

  
   
    
    @Override
    public void handleException(RestApiInvocationException ex)
    {

        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        Dialog dlg = UIUtils.createErrorDialog(controller.getActivity(), responseStatus.getResponseTitle(),
                responseStatus.getResponseMessage());
        dlg.show();
        // After the base handling, the controller is cast unchecked to
        // ProcedureDocumentController. Unlike handleResult, this path therefore throws
        // ClassCastException for any other controller type, and the two other failure handlers do
        // the same.
        super.handleException(ex);
        ((ProcedureDocumentController) controller).updateErrorSubmissionStatus();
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
        ((ProcedureDocumentController) controller).updateErrorSubmissionStatus();

    }

   
    @Override
    public void handleException(RemoteMethodHttpErrorException ex)
    {
        Dialog dlg = UIUtils.createErrorDialog(controller.getActivity(), ex.getResponseTitle(),
                ex.getResponseMessage());
        dlg.show();
        super.handleException(ex);
        ((ProcedureDocumentController) controller).updateErrorSubmissionStatus();
    }
    
    
}
