/*
 * Handles a change-password call. On a non-null result it sets the account's login mode to 3, then
 * rebinds the controller's fields if a controller is present. It shows a confirmation toast on the
 * controller's activity or, without a controller, on the activity given at construction. Every
 * failure kind shows the response message as a short toast, records it with AutomationHelperClass
 * and then runs the base handler. The base is built from the Activity rather than the controller,
 * so this handler works with a null controller.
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

public class ChangePasswordAsyncCallHandler
        extends com.ralravo.android.services.business.rest.RestApiAsyncCallHandlerBase<RestApiResult> {

    /**
     * May be null; success then falls back to act for its toast.
     */
    IController controller;
    Activity act;


    /**
     * The base handler receives act, not the controller, so getActivity() in the error handlers
     * refers to it.
     */
    public ChangePasswordAsyncCallHandler(IController controller,Activity act) {
        super(act,true,false);
        this.controller=controller;
        this.act=act;

    }



    @Override
    public void handleResult(RestApiResult result) {
        super.handleResult(result);
        // A null result skips the login mode change, the rebinding and both messages; base
        // handling has already run.
        if (result != null){
            ConsumerAccountContext.getInstance().setLoginMode(3);

            // With a controller, rebinding happens before the toast on the controller's activity.
            if(controller!=null) {
                controller.rebindFieldsToUI();
                UIUtils.showShortToast(controller.getActivity(), "Password updated successfully");}
            else
                UIUtils.showShortToast(act, "Password updated successfully");
            // The confirmation text is also recorded through AutomationHelperClass.setMessage.
            // Each error handler records its response message the same way.
            AutomationHelperClass.setMessage("Password updated successfully");


        }

    }

    @Override
    public void handleException(RestApiInvocationException exception) {
        RestApiResponseStatus invocationStatus = exception.getInvocationStatus();
        // Errors use a toast rather than a dialog, so no title is shown.
        Toast.makeText(getActivity(),invocationStatus.getResponseMessage(),Toast.LENGTH_SHORT).show();
        AutomationHelperClass.setMessage(invocationStatus.getResponseMessage());

        super.handleException(exception);
    }

    @Override
    protected int getProgressDialogTextResourceId() {
        // Progress text specific to the password change, unlike the shared string used by the
        // other handlers.
        return R.string.changePwd;
    }



    @Override
    public void handleException(RestParserException exception) {
        RestApiResponseStatus invocationStatus = exception.getInvocationStatus();
        Toast.makeText(getActivity(),invocationStatus.getResponseMessage(),Toast.LENGTH_SHORT).show();
        AutomationHelperClass.setMessage(invocationStatus.getResponseMessage());

        super.handleException(exception);
    }

    @Override
    public void handleException(RemoteMethodHttpErrorException e) {

        // HTTP errors read the message from the exception rather than from a status object.
        Toast.makeText(getActivity(), e.getResponseMessage(), Toast.LENGTH_SHORT).show();
        AutomationHelperClass.setMessage(e.getResponseMessage());

        super.handleException(e);

    }
}
