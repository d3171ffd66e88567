/*
 * Sends the playlist search call through Retrofit. It builds APIService from the retrofit instance
 * that WebAPIRequester holds, posts the PlayListSearchRequest with the token, and enqueues the
 * call with this requester as the callback, so the reply is handled asynchronously.
 */
package com.ralravo.android.application.ui.playlist;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayListRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {
    public PlayListRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = this.retrofit.create(APIService.class);
        // req must be a PlayListSearchRequest; any other BaseRequest throws ClassCastException
        // here.
        Call<PlayListSearchResponse> call = mAPIService.getSearchPlayLists(token, (PlayListSearchRequest) req);
        // The cast through the raw Callback type lets this requester be passed where a typed
        // callback is required.
        call.enqueue((Callback<PlayListSearchResponse>) (Callback) this);
    }

    @Override
    public void updateResponse(Response response) {

    }
}
