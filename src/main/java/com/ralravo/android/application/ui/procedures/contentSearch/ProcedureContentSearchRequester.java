/*
 * Sends a procedure content search. sendRequest narrows the request to ProcedureContentSearchReq,
 * posts it with the token through a Retrofit APIService, and enqueues this object as the callback
 * for a ProcedureContentSearchRes reply.
 */
package com.ralravo.android.application.ui.procedures.contentSearch;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class ProcedureContentSearchRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public ProcedureContentSearchRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        // A new APIService proxy is built from the inherited retrofit instance on every call, so
        // retrofit must already be set when sendRequest runs.
        APIService mAPIService = retrofit.create(APIService.class);
        mAPIService.getProcedureItems(token,(ProcedureContentSearchReq) req).enqueue((Callback<ProcedureContentSearchRes>) this);
    }

    @Override
    public void updateResponse(Response response) {}
}
