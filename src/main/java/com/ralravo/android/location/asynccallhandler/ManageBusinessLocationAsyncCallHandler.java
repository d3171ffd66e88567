/*
 * Shows the error message carried by a failed remote call as a short toast and then passes the
 * exception to the base handler. Successful results go straight to the base, and the progress
 * dialog gets its text from a string resource. The three handleException overloads differ only in
 * where they find the message: REST invocation and parser failures carry it in their response
 * status, while HTTP errors carry it on the exception.
 */
package com.ralravo.android.location.asynccallhandler;

import android.widget.Toast;

import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.R;
import com.ralravo.android.services.business.rest.RestApiAsyncCallHandlerBase;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.ralravo.android.services.business.rest.RestParserException;

/**
 * Handle success and error cases for asynchronous caller
 *
 */
public class ManageBusinessLocationAsyncCallHandler extends
        RestApiAsyncCallHandlerBase<RestApiResult> {

    public ManageBusinessLocationAsyncCallHandler(IController controller) {
        super(controller, true, false);
    }

    /**
     * Adds nothing to the base handling and only forwards the result.
     */
    public void handleResult(RestApiResult result) {
        super.handleResult(result);
    }

    /**
     * Overriding base implementation so that the error returned
     * by the remote is shown to the user before the default handling.
     */
    public void handleException(RestApiInvocationException exception) {

        RestApiResponseStatus status = exception.getInvocationStatus();

        Toast.makeText(getActivity(), status.getResponseMessage(),
                Toast.LENGTH_SHORT).show();
        super.handleException(exception);
    }

    @Override
    protected int getProgressDialogTextResourceId() {
        // Text resource shown in the progress dialog while the call runs.
        return R.string.manageFavorite;
    }

    /**
     * Parser failures also carry a response status, so the user sees the remote's message here
     * too, followed by the base handling.
     */
    public void handleException(RestParserException exception) {
        RestApiResponseStatus status = exception.getInvocationStatus();
        Toast.makeText(getActivity(), status.getResponseMessage(),
                Toast.LENGTH_SHORT).show();
        super.handleException(exception);
    }

    /**
     * HTTP errors have no response status, so the message is read from the exception itself.
     */
    public void handleException(RemoteMethodHttpErrorException e) {
        Toast.makeText(getActivity(), e.getResponseMessage(),
                Toast.LENGTH_SHORT).show();
        super.handleException(e);
    }

}
