/*
 * Sends an add-or-remove-playlist call to the server through the Retrofit instance inherited from
 * WebAPIRequester. sendRequest builds the APIService proxy, casts the generic request to
 * AddOrRemovePlaylistRequest and enqueues the call with this object as the Retrofit callback, so
 * the method returns at once and the reply arrives asynchronously.
 */
package com.ralravo.android.application.ui.playlist.addremove;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Response;

public class AddOrRemovePlaylistRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public AddOrRemovePlaylistRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }


    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // Only an AddOrRemovePlaylistRequest is accepted here; any other BaseRequest subtype
        // throws ClassCastException before anything is queued.
        mAPIService.addOrRemovePlayList(token, (AddOrRemovePlaylistRequest) req).enqueue(this);

    }

    @Override
    public void updateResponse(Response response) {


    }
}
