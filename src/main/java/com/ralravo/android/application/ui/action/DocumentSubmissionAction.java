/*
 * Submits a list of document pages to the server when a network is available, passing the
 * consumer's location and a handler bound to the controller; without a network it sends nothing.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.asynccallhandler.DocumentSubmissionAsyncCallHandler;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.document.rest.api.DocumentRestApiClient;
import com.sybetix.android.document.submission.DocumentSubmission;

import java.util.List;

public class DocumentSubmissionAction implements IAction {

    private long submissionId;
    private long docId;

    /**
     * The pages sent by run; the constructor keeps the caller's list reference, so changes made to
     * that list before run are included.
     */
    private List<DocumentSubmission> documentSubmissions;


    public DocumentSubmissionAction(long docId, long submissionId, List<DocumentSubmission> docSubmissions) {

        this.documentSubmissions = docSubmissions;

    }

    @Override
    public void run(Object sender, IController ctx) {

        if (CoreSettings.isNetworkAvailable(ctx.getActivity())) {

            // A new client is made per run; the result goes to DocumentSubmissionAsyncCallHandler,
            // and location is read at this moment, not when the action was built.
            DocumentRestApiClient  documentRestApiClient = new DocumentRestApiClient();

            documentRestApiClient.documentPageSubmissionAsync(new DocumentSubmissionAsyncCallHandler(ctx), LocationSessionUtils.getConsumerLocationInfo(), documentSubmissions);
        } else {

            // Offline mode submission is not handled
            if (CoreContext.getInstance().isOffLineMode()) {

            }

        }

    }


}
