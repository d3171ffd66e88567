/*
 * Fetches the available login options by posting a LoginOptionRequest through the shared Retrofit
 * client, with this object as the callback so the base class routes the LoginOptionResponse to the
 * handler.
 */
package com.ralravo.android.application.ui.googlelogin.rest.loginoptions;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Callback;
import retrofit2.Response;

public class LoginOptionRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {

    public LoginOptionRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }

    @Override
    public void sendRequest(BaseRequest req, String token) {
        APIService mAPIService = retrofit.create(APIService.class);
        // req must be a LoginOptionRequest or the cast fails; enqueue returns at once and the
        // reply arrives later.
        mAPIService.getLoginOptions(token, (LoginOptionRequest) req).enqueue( (Callback<LoginOptionResponse>) this);
    }

    @Override
    public void updateResponse(Response response) {

    }



}
