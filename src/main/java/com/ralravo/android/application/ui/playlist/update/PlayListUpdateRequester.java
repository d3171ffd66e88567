/*
 * Issues the playlist update call via the Retrofit instance from WebAPIRequester. sendRequest
 * builds the APIService proxy, casts the request to PlayListUpdateRequest and enqueues
 * updatePlayLists with this requester as the callback. The method returns at once and the reply
 * comes back on that callback.
 */
package com.ralravo.android.application.ui.playlist.update;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Response;

/**
 * Custom class to make network call for update the play list.
 */
public class PlayListUpdateRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {


    public PlayListUpdateRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }


    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // The cast requires a PlayListUpdateRequest; any other BaseRequest throws
        // ClassCastException before the call is enqueued.
        mAPIService.updatePlayLists(token, (PlayListUpdateRequest) req).enqueue(this);

    }

    @Override
    public void updateResponse(Response response) {

    }
}
