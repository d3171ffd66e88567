/*
 * Sends a change to the items of a procedure. sendRequest narrows the request to
 * ProcedureContentModifyReq, posts it with the token through a Retrofit APIService, and enqueues
 * this object as the callback.
 */
package com.ralravo.android.application.ui.procedures.contentModify;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.application.ui.procedures.contentSearch.ProcedureContentSearchRes;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class ModifyProcedureItemsRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public ModifyProcedureItemsRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // The callback is typed for ProcedureContentSearchRes, the reply type of the content
        // search call, so a modify reply is read in that shape. A request of any other class
        // throws ClassCastException.
        mAPIService.modifyProcedureItems(token,(ProcedureContentModifyReq) req).enqueue((Callback<ProcedureContentSearchRes>) this);
    }

    @Override
    public void updateResponse(Response response) {}

}
