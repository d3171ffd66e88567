/*
 * Sends a procedure modification. sendRequest narrows the request to ProcedureModifyReq, posts it
 * with the token through a Retrofit APIService, and enqueues this object as the callback for a
 * ProcedureModifyRes reply.
 */
package com.ralravo.android.application.ui.procedures.modify;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class ProcedureModifyRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public ProcedureModifyRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // enqueue returns at once. The reply or the failure arrives later through this object's
        // Callback methods, not through sendRequest.
        mAPIService.modifyProcedures(token,(ProcedureModifyReq) req).enqueue((Callback<ProcedureModifyRes>) this);
    }

    @Override
    public void updateResponse(Response response) {}
}
