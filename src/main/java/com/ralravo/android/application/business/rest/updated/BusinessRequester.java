/*
 * Sends a BusinessRequest to the organisations endpoint through the Retrofit instance held by
 * WebAPIRequester and queues the call asynchronously with this object as its callback. The async
 * call handler and response handler are passed straight to the base class. The TResponse and
 * TRequest parameters are not used by the code shown here.
 */
package com.ralravo.android.application.business.rest.updated;

import com.ralravo.android.application.business.rest.BusinessListResult;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class BusinessRequester<TResponse extends RestApiResult,
        TRequest extends BaseRequest> extends WebAPIRequester {


    public BusinessRequester(IRestApiAsyncCallHandler asyncCallHandler
            , ResponseHandler callback) {
        super(asyncCallHandler,callback);
    }


    @Override
    public void sendRequest(BaseRequest req, String token) {
        // retrofit.create builds a fresh service proxy on every send.
        APIService mAPIService = retrofit.create(APIService.class);
        // A request of any other BaseRequest subtype throws ClassCastException here before any
        // network call, and the cast of this to Callback throws the same way if this object does
        // not implement it.
        mAPIService.getOrganizations(token, (BusinessRequest) req).enqueue((Callback<BusinessListResult>) this);
    }

    @Override
    public void updateResponse(Response response) {

    }
}
