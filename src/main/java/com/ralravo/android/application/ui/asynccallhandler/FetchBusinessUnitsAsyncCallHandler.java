/*
 * Handles a fetch of business units. The type code from the caller decides where the list goes.
 * Codes 1, 2 and 3 store it in SessionContext as classes, athletics activities or club activities.
 * Any other code gives it to a BusinessUnitsController, if the controller is one. The controller
 * then rebinds its fields for every type, and the base handler runs last. Each failure kind shows
 * the response message as an error toast.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.controller.BusinessUnitsController;
import com.ralravo.android.catalog.services.rest.BusinessUnitResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchBusinessUnitsAsyncCallHandler extends RestApiAsyncCallHandlerBase<BusinessUnitResult>{
	
	/**
	 * String resource id returned as the progress text.
	 */
	private int spinnerStrId;
	/**
	 * Compared against the three constants below; any other value sends the list to a
	 * BusinessUnitsController instead of SessionContext.
	 */
	private int type;
	
	private static final int BUSINESSS_UNIT_TYPE_CLASS = 1;
	private static final int BUSINESSS_UNIT_TYPE_ATHLETICS = 2;
	private static final int BUSINESSS_UNIT_TYPE_CLUBS = 3;
	
	public FetchBusinessUnitsAsyncCallHandler(IController controller, int spinnerStrId, int type) {
		super(controller, true, false);
		this.spinnerStrId = spinnerStrId;
		this.type = type;		
	}
	
	@Override
	public void handleResult(BusinessUnitResult result) {
		// Example: with type 2 the list is stored through setAtheleticsActivities, and the
		// controller's setBusinessUnits is not called even if the controller is a
		// BusinessUnitsController.
		if(type == BUSINESSS_UNIT_TYPE_CLASS)
			SessionContext.getInstance().setClasses(result.getBusinessUnits());
		else if(type == BUSINESSS_UNIT_TYPE_ATHLETICS)
			SessionContext.getInstance().setAtheleticsActivities(result.getBusinessUnits());
		else if(type == BUSINESSS_UNIT_TYPE_CLUBS)
			SessionContext.getInstance().setClubActivities(result.getBusinessUnits());
		else if(controller instanceof BusinessUnitsController)		
			((BusinessUnitsController)controller).setBusinessUnits(result.getBusinessUnits());	
			
		// Rebinding runs for every type, including when no branch stored the list.
		getController().rebindFieldsToUI();	
		// Base handling comes after the storing and the rebind.
		super.handleResult(result);
	}
		
	@Override
	public void handleException(RestApiInvocationException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();		
		// Only the message is shown; the response title is not used.
		UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
		super.handleException(exception);
	}
	
	@Override
	protected int getProgressDialogTextResourceId() {
		return spinnerStrId;
	}
	
	@Override
	public void handleException(RestParserException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();		
		UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
		
		super.handleException(exception);
	}
	
	@Override
	public void handleException(
			RemoteMethodHttpErrorException e) {			
		// HTTP errors are reported the same way, with the message taken from the exception.
		UIUtils.showErrorToast(getActivity(), e.getResponseMessage());	
		super.handleException(e);
	}

}
