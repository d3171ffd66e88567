/*
 * Signs a consumer in by enqueuing the sign-in call with a SignInRequest; the reply is parsed as
 * ConsumerAccountResult and reaches the ResponseHandler through the base class's callbacks.
 */
package com.ralravo.android.application.ui.googlelogin.rest.signin;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.consumeraccount.rest.ConsumerAccountResult;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class SignInRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public SignInRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // The token goes out as the token header; a request of any type other than SignInRequest
        // makes the cast throw.
        mAPIService.doSignIn(token,(SignInRequest) req).enqueue( (Callback<ConsumerAccountResult>) this);
    }

    /**
     * Runs after each response's handler call and does nothing here.
     */
    @Override
    public void updateResponse(Response response) {

    }


}
