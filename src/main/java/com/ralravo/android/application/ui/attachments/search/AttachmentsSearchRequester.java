/*
 * Sends an attachment search. sendRequest casts the request to AttachmentSearchRequest and hands
 * it with the token to APIService.getSearchedAttachments. It enqueues the call with this object as
 * the callback, so the result is delivered asynchronously.
 */
package com.ralravo.android.application.ui.attachments.search;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class AttachmentsSearchRequester<TResponse extends RestApiResult, TRequest extends BaseRequest>  extends WebAPIRequester {




    public AttachmentsSearchRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }


    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // The raw Callback cast lets this object be passed where a Callback typed for
        // AttachmentsSearchResponse is expected.
        mAPIService.getSearchedAttachments(token,(AttachmentSearchRequest) req).enqueue((Callback<AttachmentsSearchResponse>) (Callback) this);
    }

    @Override
    public void updateResponse(Response response) {


    }


}
