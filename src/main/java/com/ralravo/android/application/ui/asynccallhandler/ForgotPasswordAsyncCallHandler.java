/*
 * Handles the reply to a forgot-password request and can be built either from a controller or from
 * a bare Activity. It extends the base class from the services.business.rest package rather than
 * the one in this package. On a non-null result it sets the login mode in ConsumerAccountContext
 * and shows a success toast; the controller form also redraws and records the message with
 * AutomationHelperClass. Every failure kind shows a short Toast, records the same message with
 * AutomationHelperClass and is passed on to the base class.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AutomationHelperClass;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;

public class ForgotPasswordAsyncCallHandler extends com.ralravo.android.services.business.rest.RestApiAsyncCallHandlerBase<RestApiResult>{

	/**
	 * Only one of activity and controller is set, depending on which constructor was used. The
	 * other stays null, and handleResult uses that to pick its branch.
	 */
	Activity activity;
	IController controller;
	
	public ForgotPasswordAsyncCallHandler(IController c) {
		super(c, true, false);
		controller = c;
	}
	
	public ForgotPasswordAsyncCallHandler(Activity controller) {
		super(controller, true, false);
		this.activity = controller;
	}

	@Override
	public void handleResult(RestApiResult result) {
		
		
		super.handleResult(result);
		// The base class runs first, and a null result skips everything below. For example, a
		// handler built with an Activity has controller null, so it takes the else branch and
		// shows the toast through the stored activity, without any rebind or automation message.
		if(result!=null){
			if(controller!=null){
				ConsumerAccountContext consumerCtx = ConsumerAccountContext.getInstance();
				consumerCtx.setLoginMode(3);
				controller.rebindFieldsToUI();
				UIUtils.showShortToast(controller.getActivity(), "Your request sent successfully");
				AutomationHelperClass.setMessage("Your request sent successfully");
			}else{
				ConsumerAccountContext consumerCtx = ConsumerAccountContext.getInstance();
				consumerCtx.setLoginMode(3);
				Toast.makeText(activity, "Your request sent successfully", Toast.LENGTH_SHORT).show();
			}
		}
	}


	@Override
    public void handleException(RestApiInvocationException ex)
    {

        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        Toast.makeText(getActivity(),responseStatus.getResponseMessage(),Toast.LENGTH_SHORT).show();
        AutomationHelperClass.setMessage(responseStatus.getResponseMessage());
        super.handleException(ex);

    }

    @Override
    protected int getProgressDialogTextResourceId()
    {
        return R.string.forgotPwd;
    }

    @Override
    public void handleException(RestParserException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        Toast.makeText(getActivity(),responseStatus.getResponseMessage(),Toast.LENGTH_SHORT).show();
        AutomationHelperClass.setMessage(responseStatus.getResponseMessage());
        super.handleException(ex);

    }

    @Override
    public void handleException(RemoteMethodHttpErrorException ex)
    {
    	Toast.makeText(getActivity(),ex.getResponseMessage(),Toast.LENGTH_SHORT).show();
    	AutomationHelperClass.setMessage(ex.getResponseMessage());
        super.handleException(ex);
    }
	
	
}
