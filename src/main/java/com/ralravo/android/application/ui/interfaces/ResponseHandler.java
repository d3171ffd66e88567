/*
 * Receives requester outcomes: onSuccess for 2xx replies, onError for a JSON error body, onFailure
 * for transport, parse or configuration failures.
 */
package com.ralravo.android.application.ui.interfaces;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public interface ResponseHandler<TResponse extends RestApiResult>{
	void onSuccess(TResponse response, JsonObject error);
	void onError(ResponseBody body, JSONObject error);
	void onFailure(Call<TResponse> call, Throwable t);
}
