/*
 * Fetches an attachment's content. sendRequest takes only the id from the AttachmentViewRequest
 * and enqueues APIService.viewAttachments with the token. The callback is typed for a raw okhttp
 * ResponseBody rather than a parsed result, so the body reaches the callback unparsed.
 */
package com.ralravo.android.application.ui.attachments.view;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Response;

public class ViewAttachmentsRequester<TResponse extends RestApiResult, TRequest extends BaseRequest>  extends WebAPIRequester {



    public ViewAttachmentsRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }



    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // Only getId() of the request is sent; its other fields are ignored.
        mAPIService.viewAttachments(token,((AttachmentViewRequest) req).getId()).enqueue((Callback<ResponseBody>) (Callback) this);
    }

    @Override
    public void updateResponse(Response response) {



    }


}
