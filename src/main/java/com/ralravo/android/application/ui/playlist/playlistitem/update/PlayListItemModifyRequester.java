/*
 * Sends a change to a playlist's contents through the Retrofit instance inherited from
 * WebAPIRequester. sendRequest creates the APIService proxy, casts the request to
 * PlayListContentModifyRequest and enqueues modifyPlayListItem with this object as the callback,
 * so the result is delivered asynchronously.
 */
package com.ralravo.android.application.ui.playlist.playlistitem.update;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Response;

public class PlayListItemModifyRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {


    public PlayListItemModifyRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }


    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // The proxy is created anew on every call; any other request type throws
        // ClassCastException before anything is enqueued.
        mAPIService.modifyPlayListItem(token, (PlayListContentModifyRequest) req).enqueue(this);

    }

    @Override
    public void updateResponse(Response response) {

    }
}
