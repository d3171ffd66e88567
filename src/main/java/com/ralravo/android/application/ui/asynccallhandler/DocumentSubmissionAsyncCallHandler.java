/*
 * Handles a document submission call. Success passes the DocumentSubmissionResult to a
 * DocumentController through updateSubmissionStatus. Each failure kind shows an error dialog, runs
 * the base handler and then marks the submission as failed through updateErrorSubmissionStatus.
 * The base is built with a four-argument constructor whose extra flag is false.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.DocumentController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.document.rest.DocumentSubmissionResult;

public class DocumentSubmissionAsyncCallHandler extends RestApiAsyncCallHandlerBase<DocumentSubmissionResult> {

	private IController controller;

	@Override
	protected int getProgressDialogTextResourceId() {

		return R.string.searchContactsStr;
	}

	public DocumentSubmissionAsyncCallHandler(IController controller ) {
		// The fourth flag is false here, where the other handlers use the three-argument form.
		super(controller, true, false,false);
		this.controller = controller;
		
	}


	@Override
	public void handleResult(DocumentSubmissionResult result) {
		super.handleResult(result);
		
		// Only a DocumentController receives the result; other controller types get base handling
		// alone.
		if(controller != null && controller instanceof DocumentController){
			((DocumentController)controller).updateSubmissionStatus(result);
		}
	}
	
	@Override
	public void handleException(RestApiInvocationException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();
		UIUtils.createErrorDialog(controller.getActivity(),
				status.getResponseTitle(), status.getResponseMessage())
				.show();
		// The failed status is set after base handling. This cast is unchecked, so the controller
		// must be a DocumentController.
		super.handleException(exception);
		((DocumentController)controller).updateErrorSubmissionStatus();
	}
	
	@Override
	public void handleException(RestParserException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();
		UIUtils.createErrorDialog(controller.getActivity(),
				status.getResponseTitle(), status.getResponseMessage())
				.show();
		// Same order as the invocation error path: dialog, base handler, then the failed status.
		super.handleException(exception);
		((DocumentController)controller).updateErrorSubmissionStatus();
	}
	
	@Override
	public void handleException(
			RemoteMethodHttpErrorException e) {

		UIUtils.createErrorDialog(controller.getActivity(), e.getResponseTitle(), e.getResponseMessage()).show();
		// HTTP errors also end with the failed status, after the dialog and base handling.
		super.handleException(e);
		((DocumentController)controller).updateErrorSubmissionStatus();
	}
}
