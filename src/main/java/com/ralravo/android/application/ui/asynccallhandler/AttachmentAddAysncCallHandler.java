/*
 * Handles the outcome of an attachment upload call. On success it shows a toast, deletes the
 * attachment's row from the local database if it was stored there, adds the server's attachment to
 * an AttachmentController and refetches. On most failures it shows an error dialog and inserts the
 * attachment into the local database. The attachment's isLocal flag decides which database step
 * runs: a local attachment is deleted after success, and a non-local one is inserted after a
 * qualifying failure. Controller updates on success happen only when the controller is an
 * AttachmentController.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.controller.AttachmentController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.attachment.rest.AttachmentResult;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.LocalAttachmentData;

public class AttachmentAddAysncCallHandler extends RestApiAsyncCallHandlerBase<AttachmentResult> {

	/**
	 * Besides the success updates, this supplies the activity for every error dialog, so it must
	 * be non-null whenever an error handler runs.
	 */
	private IController controller;
	/**
	 * The attachment being uploaded; when null, every database step is skipped.
	 */
	LocalAttachmentData data = null;
	
	@Override
	protected int getProgressDialogTextResourceId() {
		return R.string.searchContactsStr;
	}

	public AttachmentAddAysncCallHandler(IController controller,LocalAttachmentData data) {
		super(controller, true, false);
		this.controller = controller;
		this.data = data;
	}
	@Override
	public void handleResult(AttachmentResult result) {
		// Base result handling runs first, before the toast and the controller updates.
		super.handleResult(result);
		Toast.makeText(getActivity(),"Attachment added successfully", Toast.LENGTH_SHORT).show();
		if(controller != null && controller instanceof AttachmentController){
			// An attachment flagged as local has a row in the local database; after a successful
			// upload that row is looked up by its id and deleted.
			if((data != null) && (data.getIsLocal())){
				LocalAttachmentData localAttachmentData = DatabaseContext.getInstance().getDaoSession()
						.getLocalAttachmentDataDao().load(data.getId());
				// load returns null when no row has that id, so the delete is skipped.
				if(localAttachmentData != null ){
					DatabaseContext
							.getInstance()
							.getDaoSession()
							.getLocalAttachmentDataDao()
							.delete(localAttachmentData);
				}			
			}
			((AttachmentController)controller).addAttachment(result.getData());
			((AttachmentController) controller).fetchData();
		}
	
	}
	
	@Override
	public void handleException(RestApiInvocationException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();
		
		// The "SSL Error" title gets a fixed upload message and does not store the attachment
		// locally.
		if(status.getResponseTitle().equals("SSL Error")){
		UIUtils.createErrorDialog(controller.getActivity(), "UpLoad Error", "Unable to send the file").show();
		super.handleException(exception);
		}else if(!status.getResponseMessage().contains("Unsupported mimeType")){
			UIUtils.createErrorDialog(controller.getActivity(),
					status.getResponseTitle(), status.getResponseMessage())
					.show();
			super.handleException(exception);
			addLocalAttachmetData();
		}else {
			UIUtils.createErrorDialog(controller.getActivity(),
					status.getResponseTitle(), status.getResponseMessage())
					.show();
			super.handleException(exception);
		}

	}
	
	@Override
	public void handleException(RestParserException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();
		
		// Same three-way split as the other handler, keyed on the "Parser Error" title instead.
		if(status.getResponseTitle().equals("Parser Error")){
			UIUtils.createErrorDialog(controller.getActivity(),"UpLoad Error", "Unable to send the file")
					.show();
			super.handleException(exception);
		}else if(!status.getResponseMessage().contains("Unsupported mimeType")){
			UIUtils.createErrorDialog(controller.getActivity(),
					status.getResponseTitle(), status.getResponseMessage())
					.show();
			super.handleException(exception); 
			addLocalAttachmetData();
			}else{
				UIUtils.createErrorDialog(controller.getActivity(),
						status.getResponseTitle(), status.getResponseMessage())
						.show();
				super.handleException(exception); 

			}

	}
	
	@Override
	public void handleException(
			RemoteMethodHttpErrorException e) {

		// HTTP errors always try the local store after the dialog, subject to the checks in
		// addLocalAttachmetData.
		UIUtils.createErrorDialog(controller.getActivity(), e.getResponseTitle(), e.getResponseMessage()).show();
		super.handleException(e);
		addLocalAttachmetData();
		
	}

	// Keeps a not yet stored attachment in the local database after a failed upload
	private void addLocalAttachmetData(){
		// Only a non-local attachment is inserted, so one that already has a row is not inserted
		// twice. The cast below is unchecked, so the controller must be an AttachmentController.
		// It is then told to refresh its local attachment data.
		if((data != null) && (!data.getIsLocal())){
			
			DatabaseContext
					.getInstance()
					.getDaoSession()
					.getLocalAttachmentDataDao()
					.insert(data);

			((AttachmentController) controller)
					.updateLocalAttachmentData();
		}
	}

}
