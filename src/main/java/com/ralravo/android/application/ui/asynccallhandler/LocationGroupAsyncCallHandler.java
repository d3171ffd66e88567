/*
 * Handles the reply to a location-group request by storing the returned groups in the shared
 * LocationContext singleton and then handing the result to the base class. It does not redraw any
 * controller, so the groups are only available through LocationContext. Each failure kind shows a
 * short Toast with the response message before the base class handles it.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationContext;
import com.ralravo.android.location.rest.LocationGroupResult;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class LocationGroupAsyncCallHandler extends RestApiAsyncCallHandlerBase<LocationGroupResult>
{
    private IController controller;
    
    public LocationGroupAsyncCallHandler(IController controller)
    {
        // Unlike the other fetch handlers here, the first flag passed to the base class is false;
        // what that flag does is decided in the base class.
        super(controller, false, false);
        this.controller=controller;
    }

    @Override
    public void handleResult(LocationGroupResult result)
    {
        // The groups are stored before the base call, so they are already in LocationContext when
        // the base class finishes the call.
        LocationContext locCtx=LocationContext.getInstance();
        locCtx.setLocationGroups(result.getLocationGroups());
        
        super.handleResult(result);
    }
    
    

    
    
    @Override
    public void handleException(RestApiInvocationException ex)
    {

        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
            Toast.makeText(getActivity(),responseStatus.getResponseMessage(),Toast.LENGTH_SHORT).show();
        
        super.handleException(ex);

    }
    
    
    @Override
    protected int getProgressDialogTextResourceId()
    {
        return R.string.fetchingLocationGroupText;
    }
    
    @Override
    public void handleException(RestParserException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
            Toast.makeText(getActivity(),responseStatus.getResponseMessage(),Toast.LENGTH_SHORT).show();
       
        super.handleException(ex);
    }

   
    @Override
    public void handleException(RemoteMethodHttpErrorException ex)
    {
    	Toast.makeText(getActivity(),ex.getResponseMessage(),Toast.LENGTH_SHORT).show();
        super.handleException(ex);
    }
    

}
