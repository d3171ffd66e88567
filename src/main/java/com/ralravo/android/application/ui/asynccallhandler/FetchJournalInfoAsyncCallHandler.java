/*
 * Stores the articles and topics from a journal info fetch in the shared JournalContext and
 * reports each failure kind as a toast. It is built from an Activity rather than a controller. Its
 * progress text comes from the resource id given to the constructor.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;

import com.ralravo.android.application.journal.JournalContext;
import com.ralravo.android.application.journal.rest.FetchJournalInfoResult;
import com.ralravo.android.application.ui.activity.JournalActivity;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchJournalInfoAsyncCallHandler  extends RestApiAsyncCallHandlerBase<FetchJournalInfoResult>
{
	/**
	 * String resource id returned as the progress text while the call runs.
	 */
	private int spinnerStrId; 
	public FetchJournalInfoAsyncCallHandler(Activity activity, int spinnerStrId)
	{
		super(activity, true, false);
		this.spinnerStrId = spinnerStrId;
	}

	
	@Override
	public void handleResult(FetchJournalInfoResult result) 
	{
		
		// Articles and topics are stored before the base handler runs, whatever activity is
		// current.
		JournalContext.getInstance().setArticles(result.getArticles());
		JournalContext.getInstance().setTopics(result.getTopics());
		if(getActivity() instanceof JournalActivity)
		{
			JournalActivity activity = (JournalActivity)getActivity();
		}
		super.handleResult(result);
	}
	
	@Override
	protected int getProgressDialogTextResourceId() 
	{
		return this.spinnerStrId;
	}
	
	@Override
	public void handleException(RestApiInvocationException e) 
	{
		RestApiResponseStatus status = e.getInvocationStatus();
        // A toast is used for every failure kind in this handler, so the journal screen stays
        // open.
        UIUtils.showErrorToast(getActivity(), status.getResponseMessage());
		super.handleException(e);	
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
