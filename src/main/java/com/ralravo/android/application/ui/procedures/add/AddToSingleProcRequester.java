/*
 * Sends an add-to-single-procedure call. sendRequest narrows the request to AddToSingleProcReq,
 * posts it with the token through a Retrofit APIService, and registers this object as the callback
 * for the reply. The reply is an AddToProcedureRes, the same type the multiple-procedure call
 * uses.
 */
package com.ralravo.android.application.ui.procedures.add;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class AddToSingleProcRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public AddToSingleProcRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        mAPIService.addToSingleProcedure(token,(AddToSingleProcReq) req).enqueue((Callback<AddToProcedureRes>) this);
    }

    /**
     * Left empty, so this class itself does nothing with the reply.
     */
    @Override
    public void updateResponse(Response response) {}
}
