/*
 * Saves a freshly fetched module and passes it to its controller, then starts the controller's
 * full data load. The module is flagged as fetched and written to the local database before the
 * controller gets it. A null module only triggers a rebind. Each failure kind is shown as a toast.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.rest.FetchModuleResult;
import com.ralravo.android.application.ui.controller.RalravoControllerBase;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Module;

/**
 * Loads one module. Only controllers derived from RalravoControllerBase use the result. Any other
 * controller gets just the base handler.
 */
public class FetchModuleAsyncCallHandler  extends RestApiAsyncCallHandlerBase<FetchModuleResult>
{
	public FetchModuleAsyncCallHandler(IController controller)
	{
		super(controller, true, false);
	}
	
	@Override
	public void handleResult(FetchModuleResult result) 
	{
		if (controller instanceof RalravoControllerBase) {
		    if (result.getModule() != null) {
    			Module module = result.getModule();
    			// The flag is set before insertOrReplace so the stored row records the module as
    			// fetched; insertOrReplace overwrites any existing row with the same key.
    			module.setIsFetched(true);
    			DatabaseContext.getInstance().getDaoSession().getModuleDao().insertOrReplace(module);
    			((RalravoControllerBase)controller).setModule(module);
    			// The full load follows setModule, so it runs with the new module already in the
    			// controller.
    			controller.fetchAllData();
		    } else {
		        // Without a module there is nothing to load, so the screen just redraws.
		        controller.rebindFieldsToUI();
        }
		}
		super.handleResult(result);
	}
	
	@Override
	public void handleException(RestApiInvocationException e) 
	{
		RestApiResponseStatus status = e.getInvocationStatus();
        UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
		super.handleException(e);	
	}
	
	@Override
	protected int getProgressDialogTextResourceId() 
	{
		// Both paths return the same resource, so the progress text does not depend on the
		// module's fetched flag.
		if (controller.getModule() != null) {
			// The cast requires getModule to return a Module instance.
			Module mod = (Module)controller.getModule();
			if (!mod.getIsFetched()) {
				return R.string.searchContactsStr;
			}
		}
		return R.string.searchContactsStr;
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
