/*
 * Ends a nearby-location fetch by redrawing its controller's screen, and reports failures only
 * while the app and the screen can still show them. Each exception handler first checks that the
 * application object exists and that the controller's activity is present, not finishing and not
 * destroyed. If any check fails, the exception is dropped with no message and without calling the
 * base handler. The result path reaches the base handler in both of its branches.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.rest.NearbyLocationsResult;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchNearbyLocationAsyncCallHandler extends RestApiAsyncCallHandlerBase<NearbyLocationsResult>
{
    public FetchNearbyLocationAsyncCallHandler(IController controller)
    {
        super(controller, true, false);
    }
    
	@Override
	public void handleResult(NearbyLocationsResult result) {
		IController controller = getController();
		controller.getActivity();
		// Both branches call the base handler; only the rebind depends on the application object
		// being set.
		if (ApplicationContext.getInstance().getApplication()!= null ) {
			controller.rebindFieldsToUI();
			super.handleResult(result);
		} else {
			super.handleResult(result);
		}
	}
    
    @Override
    public void handleException(RestApiInvocationException e)
    {
        // Example: the user leaves the screen during the request, so isFinishing returns true, the
        // condition fails, and neither the dialog nor the base handling runs.
        if( ApplicationContext.getInstance().getApplication()!= null && 
            getController().getActivity() != null &&
            !getController().getActivity().isFinishing() &&
            !getController().getActivity().isDestroyed()) {


				RestApiResponseStatus status = e.getInvocationStatus();
        // A dialog is used here, while the other two failure kinds use toasts.
        UIUtils.createErrorDialog(getController().getActivity(), status.getResponseTitle(), status.getResponseMessage()).show();
    		super.handleException(e);
    	}
    }
    
    @Override
    protected int getProgressDialogTextResourceId()
    {
        return R.string.fetchingLocationText;
    }
    
    @Override
    public void handleException(RestParserException e) 
    {
    	// Same four checks as the invocation-failure handler, in the same order; the null check on
    	// the activity comes before isFinishing and isDestroyed so those calls are never made on
    	// null.
    	if( ApplicationContext.getInstance().getApplication()!= null && 
          getController().getActivity() != null && 
          !getController().getActivity().isFinishing() &&
          !getController().getActivity().isDestroyed()) {
          	RestApiResponseStatus status = e.getInvocationStatus();
          	UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
          	super.handleException(e);
        }
    }
    
    /*
     * Handle an errored web service call
     */
    @Override
    public void handleException(RemoteMethodHttpErrorException e) {
    	// Same guard again; when it fails, the HTTP error is neither shown nor passed to the base
    	// handler.
    	if( ApplicationContext.getInstance().getApplication()!= null && 
        getController().getActivity() != null &&
        !getController().getActivity().isFinishing() &&
        !getController().getActivity().isDestroyed()) {
        	UIUtils.showErrorToast(getActivity(), e.getResponseMessage());
        	super.handleException(e);
        }
    }
}
