/*
 * Hands a contact search result to a ContactsSearchController and shows each failure kind as a
 * dialog built from the response title and message. Unlike its sibling handlers, it extends the
 * base class from the services package and keeps its own copy of the controller.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.ContactsSearchController;
import com.ralravo.android.contacts.rest.ContactListResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchContactsAsyncCallHandler extends com.ralravo.android.services.business.rest.RestApiAsyncCallHandlerBase<ContactListResult>
{
	/**
	 * Set from the constructor argument and used for the cast and the rebind in handleResult.
	 */
	private IController controller;
	
	public FetchContactsAsyncCallHandler(IController controller)
	{
		super(controller, true, false);
		this.controller = controller;
	}
	
	@Override
	public void handleResult(ContactListResult result) 
	{
		// The base handler runs first here, before the contacts are bound.
		super.handleResult(result);
		// A null list skips both the update and the rebind, so the screen keeps its previous
		// contacts; a non-null list needs a ContactsSearchController or the cast throws.
		if(result.getContactList() != null)
		{
			((ContactsSearchController)controller).setContacts(result.getContactList());
			controller.rebindFieldsToUI();
		}
	}
	
	@Override
	public void handleException(RestApiInvocationException e) 
	{
		RestApiResponseStatus status = e.getInvocationStatus();
		// A plain dialog that leaves the screen open, unlike the closing dialogs used by the
		// catalog handlers.
		UIUtils.createErrorDialog(getController().getActivity(), status.getResponseTitle(), status.getResponseMessage()).show();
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
        UIUtils.createErrorDialog(getController().getActivity(), status.getResponseTitle(), status.getResponseMessage()).show();
		super.handleException(e);
	}
    
    /*
     * Handle an errored web service call
     */
    @Override
    public void handleException(RemoteMethodHttpErrorException e) {
        UIUtils.createErrorDialog(getController().getActivity(), e.getResponseTitle(), e.getResponseMessage()).show();
        super.handleException(e);
    }
}
