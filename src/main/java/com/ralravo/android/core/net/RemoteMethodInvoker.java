package com.ralravo.android.core.net;

import android.util.Log;

import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.logging.LogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provide support for extracting parameter information @see
 * {@link com.ralravo.android.core.net.IRequestProvider IRequestProvider<TParams>}
 * of parameters to make a request and parsing response @see
 * {@link com.ralravo.android.core.net.IResponseParser IResponseParser<TResult>}
 * to invoke remote methods.
 * 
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
public class RemoteMethodInvoker<TParams, TResult> {

	private static final String LOG_TAG = "RmtMethodInv";
	private static final String DATE_TIME_FORMAT_STRING = "yyyy-MM-dd_HH-mm-ss-SSS";

	private IRequestProvider<TParams> requestProvider;
	private IResponseParser<TResult> responseParser;

	private String serverUrlDomain;
	private int serverUrlPort;
	private String serverUrlProtocol;

	public RemoteMethodInvoker(IRequestProvider<TParams> requestProvider,
			IResponseParser<TResult> responseParser, String serverUrlDomain,
			int serverUrlPort, String serverUrlProtocol) {
		this.requestProvider = requestProvider;
		this.responseParser = responseParser;
		this.serverUrlDomain = serverUrlDomain;
		this.serverUrlPort = serverUrlPort;
		this.serverUrlProtocol = "https";
	}

	/**
	 * Sends the request and parses the response.
	 * 
	 * @param parameters
	 * @return
	 * @throws Exception
	 */
	public TResult invoke(TParams parameters) throws Exception {
		// The stream goes to the parser still open; this class never closes it.
		InputStream inputStream = invokeRequest(parameters);

		if (LogManager.isLoggable(LOG_TAG, Log.VERBOSE)) {
			String logFileName = String.format("%1$s_RemoteMethodInvoker."
					+ "Response_%2$s.xml", new SimpleDateFormat(
					DATE_TIME_FORMAT_STRING, Locale.US).format(new Date()),
					responseParser.getOperationName());
		}
		return responseParser.parseResponse(inputStream);
	}

	/**
	 * Posts the JSON request body and returns the response stream.
	 * 
	 * @param parameters
	 */
	protected InputStream invokeRequest(TParams parameters) throws IOException,
			ClientProtocolException, RemoteMethodHttpErrorException,
			JSONException {
		String methodName = requestProvider.getMethodName(parameters);
		// Built before any network work, so a JSONException aborts before a connection is opened.
		JSONObject 	jsonToSend = requestProvider.getRequestBody(parameters);

		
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

		// serverUrlProtocol is always "https" here, because the constructor sets it so.
		if(serverUrlProtocol.equals("https")){
			httpClient = getNewHttpsClient();
		}
		
		// Set after the client is chosen, so the retry policy applies to whichever client is used.
		httpClient.setHttpRequestRetryHandler(new RalravoHttpRequestRetryHandler());


	        // specify the host, protocol, and port
	        HttpHost target = new HttpHost(serverUrlDomain, serverUrlPort,serverUrlProtocol);
	        
	        
	        // specify the post request 
     		final HttpPost httppost = new HttpPost(methodName);
     		
     		httppost.addHeader("Accept", "application/json");
     		httppost.addHeader("Content-Type", "application/json");
     		// Every POST carries the current session token; unlike the GET invoker, no endpoint
     		// goes without it.
     		httppost.addHeader("token",CoreContext.getInstance().getSessionToken());
     		

			StringEntity entity = new StringEntity(jsonToSend.toString(), "UTF-8"); 
		    entity.setContentType("application/json"); 
		    
		    httppost.setEntity(entity); 
	     	// setParams replaces the client's whole parameter set with this one, which holds only
	     	// the two timeouts: 8000 ms to connect and 10000 ms of waiting for data.
	     	HttpParams httpParameters = new BasicHttpParams();
	        // Set the timeout in milliseconds until a connection is established.
	        int timeoutConnection = 8000;
	        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	        // Set the default socket timeout (SO_TIMEOUT) 
	        // in milliseconds which is the timeout for waiting for data.
	        int timeoutSocket = 10000;
	        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	        httpClient.setParams(httpParameters);
	        HttpResponse response = httpClient.execute(target, httppost);
	        
	        // The status only decides the errors below; a non-200 body with content reaches the
	        // parser like a 200 one.
	        int status = response.getStatusLine().getStatusCode();
	
	        // DefaultHttpClient hands back managed entities that extend HttpEntityWrapper; an
	        // entity of another type would throw ClassCastException here.
	        HttpEntityWrapper hEntity = (HttpEntityWrapper)response.getEntity();
			// A response without an entity raises an error that records the status, so
			// getErrorCode reports it.
			if (hEntity == null) {
				throw new RemoteMethodHttpErrorException(status,
						"Null response stream from server");
			}
			
			InputStream jsonResponseData = hEntity.getContent();
			
			// A null stream is raised only for non-200 statuses; with 200 it is returned as null.
			if (jsonResponseData == null && status!=200) {
				throw new IOException("Null response stream from server");
			}

			return jsonResponseData;
	}
	/**
	 * Reads the whole stream in the platform default charset, ending every line with \n, including
	 * the last one; it always closes the stream and returns whatever was read before an
	 * IOException.
	 */
	private static String convertStreamToString(InputStream is) {
	    
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	
	/**
	 * Same setup as the GET invoker: HTTP/1.1, UTF-8 content, only https registered with default
	 * port 443, and a default client on any setup failure.
	 */
	public DefaultHttpClient getNewHttpsClient() {
	     try {
	         // getSocketFactory returns a shared instance, so the verifier set below applies to
	         // every user of it.
	         SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
	         sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	         HttpParams params = new BasicHttpParams();
	         HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	         HttpProtocolParams.setContentCharset(params, "UTF-8");

	         SchemeRegistry registry = new SchemeRegistry();
	         registry.register(new Scheme("https", sf, 443));

	         ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

	         return new DefaultHttpClient(ccm, params);
	     } catch (Exception e) {
	         return new DefaultHttpClient();
	     }
	}
}
