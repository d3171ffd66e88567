/*
 * Hands a document group result to a DocumentGroupController and shows each failure kind as a
 * dialog built from the response title and message. It keeps its own copy of the controller, used
 * for the cast, the rebind and the dialog's activity.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.DocumentGroupController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.document.rest.DocumentGroupResult;

public class FetchDocumentsAsyncCallHandler extends RestApiAsyncCallHandlerBase<DocumentGroupResult>
{
	/**
	 * Set to the same controller passed to the base constructor; inside this class it hides any
	 * inherited field of the same name.
	 */
	private IController controller;
	
	public FetchDocumentsAsyncCallHandler(IController controller)
	{
		super(controller, true, false);
		this.controller = controller;
	}
	
	@Override
	public void handleResult(DocumentGroupResult result) 
	{
		// Null documents skip both binding and rebind; the base handler runs in either case, after
		// the update.
		if(result.getDocuments() != null)
		{
			((DocumentGroupController)controller).setDocuments(result.getDocuments());
			controller.rebindFieldsToUI();
		}
		super.handleResult(result);
	}
	
	@Override
	public void handleException(RestApiInvocationException e) 
	{
		RestApiResponseStatus status = e.getInvocationStatus();
		// The dialog's activity comes from the private controller copy rather than from
		// getController.
		UIUtils.createErrorDialog(controller.getActivity(), status.getResponseTitle(), status.getResponseMessage()).show();
		super.handleException(e);	
	}
	
	@Override
	protected int getProgressDialogTextResourceId() 
	{
		return R.string.searchContactsStr;
	}
	
	@Override
	public void handleException(RestParserException e) 
	{
		RestApiResponseStatus status = e.getInvocationStatus();
        UIUtils.createErrorDialog( controller.getActivity(), status.getResponseTitle(), status.getResponseMessage()).show();
		super.handleException(e);
	}
    
    /*
     * Handle an errored web service call
     */
    @Override
    public void handleException(RemoteMethodHttpErrorException e) {
        UIUtils.createErrorDialog( controller.getActivity(), e.getResponseTitle(), e.getResponseMessage()).show();
        super.handleException(e);
    }
}
