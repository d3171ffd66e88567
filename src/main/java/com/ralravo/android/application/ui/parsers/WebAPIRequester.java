/*
 * Base for the Retrofit requesters: start builds the shared client on first use from the
 * configured server domain and port and passes the request to the subclass's sendRequest, which
 * enqueues a call with this object as the callback. onResponse and onFailure map the outcome onto
 * the ResponseHandler, then onResponse calls updateResponse; without a domain nothing is sent.
 */
package com.ralravo.android.application.ui.parsers;

import com.ralravo.android.application.R;
import com.ralravo.android.core.RalravoApplication;
import android.util.Log;

import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class WebAPIRequester<TResponse extends RestApiResult, TRequest extends BaseRequest> implements Callback<TResponse>, IRequester{

	/**
	 * Built by the first start that finds a domain and never rebuilt, so later domain or port
	 * changes are ignored.
	 */
	protected static Retrofit retrofit = null;
	IRestApiAsyncCallHandler<TResponse> asyncCallHandler;
	protected Call<TResponse> call;
	protected ResponseHandler<TResponse> callback;
	/**
	 * Read from resources at class load, so the application instance must exist before this class
	 * is first used.
	 */
	public static String DOMAIN_NAME = RalravoApplication.getInstance().getString(R.string.server_domain);

	public WebAPIRequester(IRestApiAsyncCallHandler<TResponse> asyncCallHandler, ResponseHandler<TResponse> callback){
		this.callback = callback;
		this.asyncCallHandler = asyncCallHandler;
	}


	public void start(TRequest req,String token) {
		String BASE_URL = "";

		Gson gson1 = new GsonBuilder().create();

		String json = gson1.toJson(req);

		try {
			Log.e("TAG", new JSONObject(json).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}


		String domainName = InitializationApi.getInstance().getServerUrlDomain();
		if(domainName!= null && domainName.length() > 0 ) {
			if(InitializationApi.getInstance().getServerUrlPort() > 0){
				BASE_URL = "https://" + InitializationApi.getInstance().getServerUrlDomain() + ":" + InitializationApi.getInstance().getServerUrlPort();
			}else{
				BASE_URL = "https://" + InitializationApi.getInstance().getServerUrlDomain();
			}

			if (retrofit == null) {
				Gson gson = new GsonBuilder()
						.setLenient()
						.create();

				retrofit = new Retrofit.Builder()
						.baseUrl(BASE_URL)
						.addConverterFactory(GsonConverterFactory.create(gson))
						.client(createOkHttpClient())
						.build();

			}

			// A null request still builds the client but sends nothing and calls no handler.
			if (req != null) {
				this.sendRequest(req,token);
			}

		}else{
			// no server domain configured
			if(callback!=null) {
				// The Throwable is null here, so onFailure implementations must not assume a
				// cause.
				callback.onFailure(call, null);
			}
		}
    }

    @Override
	public void onResponse(Call<TResponse> call, Response<TResponse> response) {
		if (response.isSuccessful()) {
			if (callback != null) {
				callback.onSuccess(response.body(), null);
			}

		} else if (response.errorBody() != null) {
			try {
				// string() consumes the error body, so the ResponseBody passed to onError has
				// already been read.
				JSONObject jObjError = new JSONObject(response.errorBody().string());
				Log.e("JSON Error", jObjError.toString());
				if (callback != null) {
					callback.onError(response.errorBody(), jObjError);
				}
			} catch (JSONException | IOException e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onFailure(call, e);
				}
			}
		}
        // Runs for every response after the handler, including a non-2xx reply without an error
        // body, which reaches no handler method.
        this.updateResponse(response);
	}

	@Override
	public void onFailure(Call<TResponse> call, Throwable t) {
		Log.e("Retro Response", "Failour");
		// Any transport failure clears this business context flag, whichever requester failed.
		BusinessContext.getInstance().activevPubFetch= false;
		if(callback!=null) {
			callback.onFailure(call, t);
		}
	}

	/**
	 * Builder exceptions are rethrown unchecked, so a failed build surfaces in start rather than
	 * returning null.
	 */
	public static OkHttpClient createOkHttpClient() {
		try {
			OkHttpClient.Builder builder = new OkHttpClient.Builder()
					.connectTimeout(1, TimeUnit.MINUTES) // connect timeout
					.readTimeout(60, TimeUnit.SECONDS)    // socket timeout
					.writeTimeout(30, TimeUnit.SECONDS)
					.hostnameVerifier(getHostnameVerifier());

			return builder.build();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static HostnameVerifier getHostnameVerifier() {
		HostnameVerifier hostnameVerifier = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {

				// only the service domain is accepted, and its certificate must still match the host
				return hostname.contains(DOMAIN_NAME)
						&& HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
		};

		return hostnameVerifier;
	}

}
