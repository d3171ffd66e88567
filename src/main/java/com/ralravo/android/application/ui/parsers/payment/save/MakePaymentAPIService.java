/*
 * Declares a Retrofit endpoint that POSTs a MakePaymentPost as JSON, sends the caller's token as a
 * "token" header, and parses the reply into MakePaymentParser.
 */
package com.ralravo.android.application.ui.parsers.payment.save;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MakePaymentAPIService {

    @POST("/consumer/api/core/payment/save")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<MakePaymentParser> postWithJson(
            @Header("token") String token,
            @Body MakePaymentPost body
    );

}
