/*
 * Posts a GoogleLoginRequest to the OIDC user endpoint once WebAPIRequester.start has built the
 * shared client, and lets the base class's onResponse and onFailure deliver the
 * ConsumerAccountResult to the ResponseHandler.
 */
package com.ralravo.android.application.ui.googlelogin.rest.googlelogin;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.consumeraccount.rest.ConsumerAccountResult;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class GoogleLoginRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public GoogleLoginRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        // retrofit is the static instance built in start, so this method must only run through
        // start.
        APIService mAPIService = retrofit.create(APIService.class);
        // A request of another type makes the cast throw ClassCastException.
        mAPIService.getGoolgeLoginDetails(token, (GoogleLoginRequest) req).enqueue( (Callback<ConsumerAccountResult>) this);

    }

    @Override
    public void updateResponse(Response response) {

    }


}
