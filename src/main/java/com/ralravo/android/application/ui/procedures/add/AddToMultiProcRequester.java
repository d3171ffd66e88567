/*
 * Sends an add-to-multiple-procedures call. sendRequest narrows the generic request to
 * AddToMultiProcReq and posts it with the caller's token through a Retrofit APIService. It
 * registers this object as the asynchronous callback for an AddToProcedureRes reply.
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

public class AddToMultiProcRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public AddToMultiProcRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // Both casts throw ClassCastException at runtime if req is another request class or if
        // this object is not a Retrofit Callback.
        mAPIService.addToMultiProcedures(token,(AddToMultiProcReq) req).enqueue((Callback<AddToProcedureRes>) this);
    }

    @Override
    public void updateResponse(Response response) {}
}
