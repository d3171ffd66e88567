package com.ralravo.android.core.net;

import android.util.Log;

import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.logging.LogManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;

/**
 * 
 * 
 * Provide support for extracting parameter information @see
 * {@link com.ralravo.android.core.net.IGETRequestProvider IGETRequestProvider<TParams>}
 * of parameters to make a request and parsing response @see
 * {@link com.ralravo.android.core.net.IGETResponseParser IGETResponseParser<TResult>}
 * to invoke remote methods with GET requests.
 * 
 * @param <TParams>
 *            The data type that encapsulates parameters to the request.
 *            TParams must cover all possible parameters required to generate
 *            request for every service endpoint. This can be anything, DTO,
 *            other structure or simple a primitive type. <b>Note that @ see
 *            {@link IRequestProvider#getOperationName()} serves to identify which parameters
 *            within TParams is supported by the particular end point.</b>
 * @param <TResult>
 *            The data type that encapsulates the parsed response content. This
 *            can be anything, DTO, other structure or simple a primitive type.
 */
public class RemoteGETMethodInvoker<TParams, TResult> {

	private static final String LOG_TAG = "RmtMethodInv";
	/**
	 * Pattern for the time stamp prefixed to verbose log file names.
	 */
	private static final String DATE_TIME_FORMAT_STRING = "yyyy-MM-dd_HH-mm-ss-SSS";

	private IGETRequestProvider<TParams> requestProvider;
	private IGETResponseParser<TResult> responseParser;

	private String serverUrlDomain;
	private int serverUrlPort;
	private String serverUrlProtocol;

	public RemoteGETMethodInvoker(IGETRequestProvider<TParams> requestProvider,
			IGETResponseParser<TResult> responseParser, String serverUrlDomain,
			int serverUrlPort, String serverUrlProtocol) {
		this.requestProvider = requestProvider;
		this.responseParser = responseParser;
		this.serverUrlDomain = serverUrlDomain;
		this.serverUrlPort = serverUrlPort;
		this.serverUrlProtocol = serverUrlProtocol;
	}

	/**
	 * Sends the request and parses the response.
	 * 
	 * @param parameters
	 * @return
	 * @throws Exception
	 */
	public TResult invoke(TParams parameters) throws Exception {
		// invokeRequest throws on any failure, so the parser only sees a completed response.
		String inputStream = invokeRequest(parameters);

		if (LogManager.isLoggable(LOG_TAG, Log.VERBOSE)) {
			String logFileName = String.format("%1$s_RemoteMethodInvoker."
					+ "Response_%2$s.xml", new SimpleDateFormat(
					DATE_TIME_FORMAT_STRING, Locale.US).format(new Date()),
					responseParser.getOperationName());
		}
		return responseParser.parseResponse(inputStream);
	}

	/**
	 * Sends the GET request and returns the response body; throws if the
	 * request failed.
	 * 
	 * @param parameters
	 */
	protected String invokeRequest(TParams parameters) throws IOException,
			ClientProtocolException, RemoteMethodHttpErrorException,
			JSONException {
		String methodName = requestProvider.getMethodName(parameters);
		// The method name is the whole request URL, so it must be absolute; domain and port only
		// appear in the log line.
		String URL = methodName;

		LogManager.verbose(LOG_TAG, "Sending request to %1$s://%2$s:%3$s%4$s",
				serverUrlProtocol, serverUrlDomain, serverUrlPort, methodName);

		if (LogManager.isLoggable(LOG_TAG, Log.VERBOSE)) {
			String logFileName = String.format("%1$s_RemoteMethodInvoker."
					+ "Request_%2$s.xml", new SimpleDateFormat(
					DATE_TIME_FORMAT_STRING).format(new Date()),
					requestProvider.getOperationName());
			LogManager.verbose(LOG_TAG, "Logging request to file %1$s",
					logFileName);
		}

		DefaultHttpClient httpClient = new DefaultHttpClient();

		// Only the exact lower-case "https" selects the HTTPS client; a null protocol throws a
		// NullPointerException here.
		if (serverUrlProtocol.equals("https"))
			httpClient = getNewHttpsClient();

		String response = null;

		try {
			HttpGet httpget = new HttpGet(URL);

			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// the business search endpoint is called without a session token
			if (!methodName
					.endsWith("/consumer/api/core/business/search"))
				httpget.addHeader("token", CoreContext.getInstance()
						.getSessionToken());

			// BasicResponseHandler throws for statuses of 300 and above; that, like any other
			// failure, is passed on to the caller.
			response = httpClient.execute(httpget, responseHandler);
		} catch (IOException e) {
			Log.e(LOG_TAG, "GET request failed", e);
			throw e;
		}
		return response;
	}

	/**
	 * Builds a client that speaks HTTP/1.1 with UTF-8 content and knows only the https scheme; any
	 * setup failure falls back to a default client.
	 */
	public DefaultHttpClient getNewHttpsClient() {
		try {
			// getSocketFactory returns a shared instance, so setting the verifier affects every
			// other user of that factory.
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			SchemeRegistry registry = new SchemeRegistry();
			// Only https is registered, with 443 as the port used when the URL names none; this
			// client cannot execute an http URL.
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
