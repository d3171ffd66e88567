/*
 * Handles the reply to a server-status request and is built from an Activity rather than a
 * controller. On success it copies the server's environment, build time stamp and version into the
 * shared SessionContext singleton before handing the result to the base class. Code that reads the
 * session afterwards therefore sees these values. Every failure kind shows a short Toast with the
 * response message and is then passed to the base class.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.rest.ServerStatusResult;
import com.ralravo.android.application.ui.activity.AboutActivity;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchServerStatusAsyncCallHandler extends RestApiAsyncCallHandlerBase<ServerStatusResult>
{
    private Activity activity;
    private AboutActivity aboutAct;
    
    public FetchServerStatusAsyncCallHandler(Activity activity)
    {
        super(activity, true, false);
        this.activity=activity;
    }
    
    /**
     * The second constructor also keeps an AboutActivity reference. Both forms set the activity
     * field and pass the activity to the base class with the same flags.
     */
    public FetchServerStatusAsyncCallHandler(Activity activity,AboutActivity aboutAct)
    {
        super(activity, true, false);
        this.activity=activity;
        this.aboutAct=aboutAct;
        
    }
    

    @Override
    public void handleResult(ServerStatusResult result)
    {
        // getServerStatus() is called once for each field. A null status would throw
        // NullPointerException on this first line, before anything is stored.
        SessionContext.getInstance().setEnvironment(result.getServerStatus().getEnvironment());
        SessionContext.getInstance().setBuildStamp(result.getServerStatus().getBuildTimeStamp());
        SessionContext.getInstance().setVersion(result.getServerStatus().getVersion());
       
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
        return R.string.searchStr;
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
