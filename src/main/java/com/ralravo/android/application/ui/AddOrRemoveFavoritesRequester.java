/*
 * Sends the add-or-remove-favourites call through a Retrofit APIService and enqueues it with this
 * requester as the callback, so the reply comes back through WebAPIRequester. updateResponse is
 * left empty, so this class adds no response handling beyond what its base does.
 */
package com.ralravo.android.application.ui;

import com.ralravo.android.application.channel.rest.ApplicationsRequest;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Response;

public class AddOrRemoveFavoritesRequester<TResponse extends RestApiResult,
        TRequest extends BaseRequest> extends WebAPIRequester {


   public AddOrRemoveFavoritesRequester(IRestApiAsyncCallHandler parserHandler, ResponseHandler callback) {
        super(parserHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String responseType) {
        // A new service proxy is created from the inherited retrofit instance on every send.
        APIService mAPIService = retrofit.create(APIService.class);
        // The request must be an ApplicationsRequest, or the cast throws ClassCastException before
        // anything is queued. responseType is passed through as the first argument.
        mAPIService.addOrRemoveFavs(responseType, (ApplicationsRequest) req).enqueue(this);
    }

    @Override
    public void updateResponse(Response response) {

    }


}
