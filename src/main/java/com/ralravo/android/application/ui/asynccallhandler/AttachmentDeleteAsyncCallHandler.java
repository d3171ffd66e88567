/*
 * Handles the result of an attachment delete call. On success it shows a toast and hands the
 * deleted attachment to whichever of three attachment controller types it holds. On any failure it
 * shows an error dialog with the response title and message, then runs the base handler. The
 * attachment given at construction is passed to the controller unchanged.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.AttachmentController;
import com.ralravo.android.application.ui.controller.FeedbackAttachmentController;
import com.ralravo.android.application.ui.controller.FormAttachmentController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.attachment.rest.AttachmentResult;
import com.sybetix.android.database.model.AttachmentData;

public class AttachmentDeleteAsyncCallHandler extends RestApiAsyncCallHandlerBase<AttachmentResult> {

	private IController controller;
	
	/**
	 * The attachment this request removes, passed to the controller's deleteAttachment on success.
	 */
	private AttachmentData data;

	@Override
	protected int getProgressDialogTextResourceId() {
		return R.string.searchContactsStr;
	}

	public AttachmentDeleteAsyncCallHandler(IController controller,AttachmentData data ) {
		super(controller, true, false);
		this.controller = controller;
		this.data = data;
	}


	@Override
	public void handleResult(AttachmentResult result) {
		super.handleResult(result);
		Toast.makeText(getActivity(),"Attachment removed successfully", Toast.LENGTH_SHORT).show();
		// Types are checked in order and the first match wins. A null controller, or one of none
		// of these types, gets only the toast.
		if(controller != null && controller instanceof AttachmentController){
			((AttachmentController)controller).deleteAttachment(data);
		}else if(controller != null && controller instanceof FormAttachmentController){
			((FormAttachmentController)controller).deleteAttachment(data);
		}else if(controller != null && controller instanceof FeedbackAttachmentController){
			((FeedbackAttachmentController)controller).deleteAttachment(data);
		}
	
	}
	
	@Override
	public void handleException(RestApiInvocationException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();
		// The dialog is shown before base handling, and it needs a non-null controller for its
		// activity.
		UIUtils.createErrorDialog(controller.getActivity(),
				status.getResponseTitle(), status.getResponseMessage())
				.show();
		super.handleException(exception);
	}
	
	@Override
	public void handleException(RestParserException exception) {
		// Same dialog-then-base order as the invocation error case.
		RestApiResponseStatus status = exception.getInvocationStatus();
		UIUtils.createErrorDialog(controller.getActivity(),
				status.getResponseTitle(), status.getResponseMessage())
				.show();
		super.handleException(exception);
	}
	
	@Override
	public void handleException(
			RemoteMethodHttpErrorException e) {

		// HTTP errors carry their title and message on the exception itself rather than in a
		// status object.
		UIUtils.createErrorDialog(controller.getActivity(), e.getResponseTitle(), e.getResponseMessage()).show();
		super.handleException(e);
		
	}
}
