/*
 * Sends a procedure search. sendRequest narrows the request to ProcedureSearchReq, posts it with
 * the token through a Retrofit APIService, and enqueues this object as the callback for a
 * ProcedureSearchResponse reply.
 */
package com.ralravo.android.application.ui.procedures.search;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class ProcedureSearchRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public ProcedureSearchRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // Passing any other request class makes the cast throw ClassCastException before anything
        // is sent.
        mAPIService.getProcedures(token,(ProcedureSearchReq) req).enqueue((Callback<ProcedureSearchResponse>) this);
    }

    /**
     * Empty, so this class does nothing with the reply itself.
     */
    @Override
    public void updateResponse(Response response) {

    }
}
