/*
 * Handles the outcome of a notifications fetch. On success it puts the returned notifications into
 * the shared NotificationContext singleton, has the controller redraw its fields, and then hands
 * the result to the base class. On failure it reports the error to the user: invocation errors get
 * a modal error dialog with the status title and message, while parser and HTTP errors only get an
 * error toast. Each handler does its own work before delegating to the base class.
 */
package com.ralravo.android.application.ui.asynccallhandler;

import android.app.Activity;
import android.app.Dialog;

import com.ralravo.android.application.R;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.notification.NotificationContext;
import com.ralravo.android.fs.notification.rest.NotificationsResult;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseStatus;
import com.ralravo.android.services.business.rest.RestParserException;

public class FetchNotificationsAsyncCallHandler extends RestApiAsyncCallHandlerBase<NotificationsResult>
{
    public FetchNotificationsAsyncCallHandler(IController c)
    {
        super(c, true, false);
    }

    @Override
    public void handleResult(NotificationsResult result)
    {
        // The notifications are stored before the rebind so that the controller sees the new list
        // when it redraws.
        NotificationContext notCtx = NotificationContext.getInstance();
        notCtx.setNotifications(result.getNotifications());
        // This uses the inherited controller field, while the invocation error handler reaches the
        // same object through getController().
        controller.rebindFieldsToUI();
        super.handleResult(result);
    }

    @Override
    public void handleException(RestApiInvocationException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        Dialog dlg = UIUtils.createErrorDialog(getController().getActivity(), responseStatus.getResponseTitle(),
                responseStatus.getResponseMessage());
        dlg.show();
        super.handleException(ex);
    }

    @Override
    protected int getProgressDialogTextResourceId()
    {
        return R.string.fetchingLocationText;
    }

    @Override
    public void handleException(RestParserException ex)
    {
        RestApiResponseStatus responseStatus = ex.getInvocationStatus();
        UIUtils.showErrorToast(getActivity(), responseStatus.getResponseMessage());
        super.handleException(ex);
    }

    @Override
    public void handleException(RemoteMethodHttpErrorException ex)
    {
        UIUtils.showErrorToast(getActivity(), ex.getResponseMessage());
        super.handleException(ex);
    }
}
