/*
 * Sends an add-attachments call through the shared Retrofit APIService. sendRequest expects an
 * AddAttachmentsRequest and a token. It builds the service from the inherited retrofit instance
 * and enqueues the call with this object as its callback, so the result arrives asynchronously
 * rather than as a return value.
 */
package com.ralravo.android.application.ui.attachments.add;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class AddAttachmentsRequester<TResponse extends RestApiResult, TRequest extends BaseRequest>  extends WebAPIRequester {




    public AddAttachmentsRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }


    /**
     * A new service proxy is created on every call, and a req of any other type fails the cast
     * before anything is sent.
     */
    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        mAPIService.addAttachments(token,(AddAttachmentsRequest) req).enqueue((Callback<AddAttachmentsResponse>) (Callback) this);
    }

    @Override
    public void updateResponse(Response response) {


    }


}
