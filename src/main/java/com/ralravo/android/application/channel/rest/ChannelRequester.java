/*
 * Fetches a single channel by sending a ChannelRequest to getChannelById through the Retrofit
 * instance from WebAPIRequester, queuing the call asynchronously with this object as its callback.
 * The constructor hands both handlers to the base class, and the type parameters are not used by
 * the code shown here.
 */
package com.ralravo.android.application.channel.rest;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class ChannelRequester<TResponse extends RestApiResult,
        TRequest extends BaseRequest> extends WebAPIRequester {


    public ChannelRequester(IRestApiAsyncCallHandler asyncCallHandler,
                             ResponseHandler callback) {
        super(asyncCallHandler,callback);

    }


    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // Any BaseRequest that is not a ChannelRequest throws ClassCastException here before the
        // call is queued; a new service proxy is built on every send.
        mAPIService.getChannelById(token,(ChannelRequest) req).enqueue((Callback<ChannelResponse>) this);
    }

    @Override
    public void updateResponse(Response response) {

    }
}
