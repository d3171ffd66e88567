/*
 * Sends a remove-attachments call. sendRequest casts the request to DeleteAttachmentsRequest and
 * passes it with the token to APIService.removeAttachments. The call is enqueued with this object
 * as callback, so the reply is handled asynchronously through the callback and not returned.
 */
package com.ralravo.android.application.ui.attachments.delete;

import com.ralravo.android.application.ui.attachments.search.AttachmentsSearchResponse;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class DeleteAttachmentsRequester<TResponse extends RestApiResult, TRequest extends BaseRequest>  extends WebAPIRequester {




    public DeleteAttachmentsRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }


    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // The callback is cast to the AttachmentsSearchResponse type, not a delete-specific one; a
        // req that is not a DeleteAttachmentsRequest throws ClassCastException before any call is
        // made.
        mAPIService.removeAttachments(token,(DeleteAttachmentsRequest) req).enqueue((Callback<AttachmentsSearchResponse>) (Callback) this);
    }

    @Override
    public void updateResponse(Response response) {


    }


}
