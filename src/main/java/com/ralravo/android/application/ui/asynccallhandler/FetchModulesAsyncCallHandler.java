/*
 * Publishes a module search result to the shared ApplicationContext search list and to a
 * ModuleSearchController, then rebinds that controller. Failures are shown as toasts. Only an
 * invocation failure also rebinds the screen afterwards.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.rest.ModuleSearchResult;
import com.ralravo.android.application.ui.controller.ModuleSearchController;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchModulesAsyncCallHandler extends RestApiAsyncCallHandlerBase<ModuleSearchResult>
{
	public FetchModulesAsyncCallHandler(IController controller)
	{
		super(controller, true, false);
	}
	
	@Override
	public void handleResult(ModuleSearchResult result) 
	{
    // The cast is unconditional, so this handler must be built with a ModuleSearchController, or
    // both handleResult and the invocation-failure path throw ClassCastException.
    ModuleSearchController controller = (ModuleSearchController)getController();
    // The same list goes both to the application-wide store and to the controller.
    ApplicationContext.getInstance().setFeatureSearchList(result.getModules());
    controller.setModules(result.getModules());
    controller.rebindFieldsToUI();
    super.handleResult(result);
	}
	
	@Override
	public void handleException(RestApiInvocationException e) 
	{
		RestApiResponseStatus status = e.getInvocationStatus();
    UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
		super.handleException(e);
    // Rebinding after the base handler lets the screen redraw once the failure has been processed.
    ModuleSearchController controller = (ModuleSearchController)getController();	
    controller.rebindFieldsToUI();
	}
	
	@Override
	protected int getProgressDialogTextResourceId() 
	{
		return R.string.fetchingClassificationsText;
	}
	
	@Override
	public void handleException(RestParserException e) 
	{
		RestApiResponseStatus status = e.getInvocationStatus();
    UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
		super.handleException(e);
	}
    
    /*
     * Handle an errored web service call
     */
    @Override
    public void handleException(RemoteMethodHttpErrorException e) {
        UIUtils.showErrorToast(getActivity(), e.getResponseMessage());
        super.handleException(e);
    }
}
