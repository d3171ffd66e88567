/*
 * Handles a fetch of all catalogs for one module. The catalog list is cached in CatalogsContext
 * under moduleId, then handed to a CatalogDetailsController or a CatalogsController. Only a
 * CatalogsController also rebinds its fields, and the base handler runs last. The progress text
 * comes from the spinnerStrId the caller supplies. Errors appear as toasts with the response
 * message, except a RestApiInvocationException on a CatalogDetailsController, which gets a dialog
 * with title and message.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.ui.controller.CatalogDetailsController;
import com.ralravo.android.application.ui.controller.CatalogsController;
import com.ralravo.android.catalog.CatalogsContext;
import com.ralravo.android.catalog.services.rest.CatalogResult;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchAllCatalogsAsyncCallHandler extends  RestApiAsyncCallHandlerBase<CatalogResult>{
	
	/**
	 * String resource id used as the progress text, chosen by the caller.
	 */
	private int spinnerStrId;
	/**
	 * Key under which the fetched catalogs are cached in CatalogsContext.
	 */
	private String moduleId;
	
	
	public FetchAllCatalogsAsyncCallHandler(IController controller, int spinnerStrId, String moduleId) {
		super(controller, true, false);
		this.spinnerStrId = spinnerStrId;
		this.moduleId = moduleId;		
	}
	
	@Override
	public void handleResult(CatalogResult result) {
		// Caching runs for every result, whatever the controller type, before any controller is
		// touched.
		CatalogsContext.getInstance().setCatalogList(moduleId, result.getCatalogs());	
		
		// The details controller only receives the list; it is not asked to rebind here.
		if(getController() instanceof CatalogDetailsController) {	
			
			((CatalogDetailsController)getController()).setCatalogs(result.getCatalogs());
			
		} else if(getController() instanceof CatalogsController){
			((CatalogsController)getController()).setCatalogs(result.getCatalogs());
			getController().rebindFieldsToUI();	
		}
		
		// Base handling runs after the caching and controller updates.
		super.handleResult(result);
	}
	
	@Override
	public void handleException(RestApiInvocationException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();
		// Only a details screen gets a titled dialog for invocation errors; every other controller
		// gets a toast.
		if(controller instanceof CatalogDetailsController){
			UIUtils.createErrorDialog(getController().getActivity(), status.getResponseTitle(), status.getResponseMessage())
			.show();			
		}else{
			UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
		}		
		super.handleException(exception);
	}
	
	@Override
	protected int getProgressDialogTextResourceId() {
		return spinnerStrId;
	}
	
	@Override
	public void handleException(RestParserException exception) {
		RestApiResponseStatus status = exception.getInvocationStatus();	
		// Parser errors always use a toast, even on a details screen.
		UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
		
		super.handleException(exception);
	}
	
	@Override
	public void handleException(
			RemoteMethodHttpErrorException e) {			
		// HTTP errors also always use a toast.
		UIUtils.showErrorToast(getActivity(), e.getResponseMessage());	
		super.handleException(e);
	}

}
