/*
 * Handles a fetch of ATOM records. When the result holds a non-null list, an ATOMController
 * receives it through setAtoms and rebinds, while an ATOMDetailsController only rebinds. Base
 * handling runs afterwards in every case. Each failure kind shows an error dialog with the
 * response title and message before the base handler.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.application.atom.rest.ATOMResult;
import com.ralravo.android.application.ui.controller.ATOMController;
import com.ralravo.android.application.ui.controller.ATOMDetailsController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchAtomsAsyncCallHandler extends RestApiAsyncCallHandlerBase<ATOMResult> {

	private IController controller;
	
	@Override
	protected int getProgressDialogTextResourceId() {
		
		return R.string.searchContactsStr;
	}

	public FetchAtomsAsyncCallHandler(IController controller) {
		super(controller, true, false);
		this.controller = controller;
		
	}
	
	@Override
	public void handleResult(ATOMResult result) {
		// A null list skips every controller update, but the base handler below still runs.
		if(result.getATOMS() != null){
			if(controller instanceof ATOMController){
				((ATOMController) controller).setAtoms(result.getATOMS());
				// Rebinding follows setAtoms so the UI reflects the newly set list.
				controller.rebindFieldsToUI();
			}else if(controller instanceof ATOMDetailsController){
		
				// The details controller is not given the list; it only refreshes its bound
				// fields.
				controller.rebindFieldsToUI();
			}
		}	
		// Base handling comes last, after the controller has been updated.
		super.handleResult(result);
	}

	@Override
	public void handleException(RestApiInvocationException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();
		// The dialog uses the controller's activity, so the controller must be non-null.
		UIUtils.createErrorDialog(controller.getActivity(), status.getResponseTitle(), status.getResponseMessage())
				.show();
		super.handleException(exception);
	}
	
	@Override
	public void handleException(RestParserException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();
		UIUtils.createErrorDialog(controller.getActivity(), status.getResponseTitle(), status.getResponseMessage())
				.show();
		super.handleException(exception);
	}
	
	@Override
	public void handleException(
			RemoteMethodHttpErrorException e) {
		
				// HTTP errors take their title and message from the exception itself.
				UIUtils.createErrorDialog(controller.getActivity(), e.getResponseTitle(), e.getResponseMessage()).show();
				super.handleException(e);		
		
	}
}
