/*
 * Keeps a single cached Retrofit. A call whose baseUrl is not a prefix of the cached client's URL
 * builds and caches a new one, so callers alternating between two bases rebuild a client on each
 * switch.
 */
package com.ralravo.android.application.ui.parsers.parents;

import com.ralravo.android.application.ui.parsers.WebAPIRequester;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per base URL, with the transport settings of WebAPIRequester.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null || !retrofit.baseUrl().toString().startsWith(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(WebAPIRequester.createOkHttpClient())
                    .build();
        }
        return retrofit;
    }
}
