/*
 * Handles the reply to a form submission for one Form. Once the base class has handled the result,
 * the controller, which must be a FormController, confirms it with the form's submission success
 * message. An invocation failure shows a long toast and goes to the base class, while parser and
 * HTTP failures show only an error toast.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.FormController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.model.Form;

public class FormSubmissionAsyncCallHandler extends RestApiAsyncCallHandlerBase<RestApiResult>
{
    /**
     * The form whose success message is used on confirmation. It must not be null when a result
     * arrives, since getSubmissionSuccessMessage is called on it.
     */
    private Form form;
    
    public FormSubmissionAsyncCallHandler(IController c,Form form)
    {
        super(c, true, false);
        this.form=form;
    }

    @Override
    public void handleResult(RestApiResult result)
    {

        // The base class handles the result before the controller confirms it.
        super.handleResult(result);
        ((FormController) getController()).confirmResult(result,form.getSubmissionSuccessMessage());
    }


    @Override
    public void handleException(RestApiInvocationException ex)
    {

        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        UIUtils.showLongToast(getActivity(),
                responseStatus.getResponseMessage());
        super.handleException(ex);
    }

    @Override
    protected int getProgressDialogTextResourceId()
    {
        return R.string.submittingForm;  
    }

    @Override
    public void handleException(RestParserException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        UIUtils.showErrorToast(getActivity(),
                responseStatus.getResponseMessage());
    }

    @Override
    public void handleException(RemoteMethodHttpErrorException ex)
    {
        UIUtils.showErrorToast(getActivity(), ex.getResponseMessage());
    }

    /**
     * Returns the parent activity when the given one has a parent, and otherwise the given
     * activity itself.
     */
    private Activity getContext(Activity currentContext)
    {
        Activity context =currentContext;
        if(currentContext.getParent()!=null)
        {
            context =currentContext.getParent();
        }
        
        return context;
        
    }
    
}
