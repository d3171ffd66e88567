/*
 * Handles an attachment search call. On success, after base handling, it asks the controller to
 * rebind its fields to the UI. On each of the three failure kinds it shows an error dialog with
 * the response title and message, then runs the base handler. The result object is only passed on
 * to the base handler.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.attachment.rest.AttachmentResult;

public class AttachmentSearchAsyncCallHandler extends RestApiAsyncCallHandlerBase<AttachmentResult> {

	private IController controller;

	@Override
	protected int getProgressDialogTextResourceId() {
		return R.string.searchContactsStr;
	}

	public AttachmentSearchAsyncCallHandler(IController controller ) {
		super(controller, true, false);
		this.controller = controller;
		
	}


	@Override
	public void handleResult(AttachmentResult result) {
		super.handleResult(result);
		// Rebinding comes after the base handler. It needs a non-null controller, since there is
		// no null check here.
		controller.rebindFieldsToUI();
	
	}
	
	@Override
	public void handleException(RestApiInvocationException exception) {
		// The dialog uses the controller's activity, so the controller must be set.
		RestApiResponseStatus status = exception.getInvocationStatus();
		UIUtils.createErrorDialog(controller.getActivity(),
				status.getResponseTitle(), status.getResponseMessage())
				.show();
		super.handleException(exception);
	}
	
	@Override
	public void handleException(RestParserException exception) {
		// Parser failures are reported the same way as invocation failures.
		RestApiResponseStatus status = exception.getInvocationStatus();
		UIUtils.createErrorDialog(controller.getActivity(),
				status.getResponseTitle(), status.getResponseMessage())
				.show();
		super.handleException(exception);
	}
	
	@Override
	public void handleException(
			RemoteMethodHttpErrorException e) {

		// HTTP errors take their title and message directly from the exception.
		UIUtils.createErrorDialog(controller.getActivity(), e.getResponseTitle(), e.getResponseMessage()).show();
		super.handleException(e);
		
	}
}
