/*
 * Fetches the items of a playlist from the server through the Retrofit instance held by
 * WebAPIRequester. sendRequest creates the APIService proxy, casts the request to
 * PlayListItemSearchRequest and enqueues getSearchPlayListItems with this object as the callback,
 * so the reply arrives asynchronously.
 */
package com.ralravo.android.application.ui.playlist.playlistitem;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Response;

public class PlayListItemRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public PlayListItemRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }


    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // A request of any other BaseRequest subtype fails this cast with ClassCastException
        // before any call is made.
        mAPIService.getSearchPlayListItems(token, (PlayListItemSearchRequest) req).enqueue(this);
    }

    @Override
    public void updateResponse(Response response) {

    }
}
