/*
 * Sends the about-us request through Retrofit; the reply comes back to this requester, which
 * enqueue accepts as its Retrofit callback.
 */
package com.ralravo.android.application.ui.aboutus;

import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.APIService;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.WebAPIRequester;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;

import retrofit2.Call;
import retrofit2.Response;

public class AboutUsRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> extends WebAPIRequester {


    public AboutUsRequester(IRestApiAsyncCallHandler asyncCallHandler, ResponseHandler callback) {
        super(asyncCallHandler, callback);
    }


    @Override
    public void sendRequest(BaseRequest req, String token) {

        // A new service proxy is made from the inherited Retrofit instance on each send.
        APIService mAPIService = retrofit.create(APIService.class);
        // The request must be an AboutUsReq, or the cast throws ClassCastException; the token goes
        // to the service as its own argument.
        Call<AboutUsResponse> call = mAPIService.getAboutUs(token,(AboutUsReq)req);
        call.enqueue(this);


    }

    @Override
    public void updateResponse(Response response) {
    }

}
