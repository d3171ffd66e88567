/*
 * Turns an HTTP response stream into a typed result. It first instantiates the subclass's result
 * type, then reads the whole stream as UTF-8 text and parses it as a JSON object. It requires a
 * status member that is itself an object, then hands the result and the JSON to the subclass's
 * parseResponseJson. Any failure on that path, including a result type that cannot be constructed,
 * is rethrown as a RestParserException. Subclasses can use the inherited StatusParser to read the
 * status object.
 */
package com.ralravo.android.services.business.rest;

import com.ralravo.android.core.net.IResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RestApiResponseParserBase<TResult extends RestApiResult> implements IResponseParser<TResult>{

	protected final StatusParser statusParser = new StatusParser();
	
	public abstract String getOperationName();

	public TResult parseResponse(InputStream responseStream) throws Exception {
		TResult result = null;
		JSONObject jsonObj;

		try {

			result = createInvocationResult();
			try {

				BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream,"utf-8"), 8);
		        StringBuilder sb = new StringBuilder();
		        String line = null;
		        // Lines are rejoined with a newline, which JSON parsing treats as whitespace, so
		        // the parsed content is unchanged.
		        while ((line = reader.readLine()) != null) {
		            sb.append(line + "\n");
		        }
		        responseStream.close();
		        jsonObj = new JSONObject(sb.toString());
			}
			catch (IOException e) {
				throw new IOException("Json Stream reader error");
			}	
			
			
			// get throws JSONException when the key is missing. A missing status and a non-object
			// status therefore both end in RestParserException through the outer catch.
			if (!(jsonObj.get("status") instanceof JSONObject)) {
				throw new RuntimeException("Unexpected json response");
			}

			parseResponseJson(result, jsonObj);
		}
		catch (Throwable t) {
			throw new RestParserException("An error occurred attempting to parse the result of the bzapi call", t);
		}

		return result;
	}

	// Instantiates the result type given as the subclass's generic argument
	protected TResult createInvocationResult() throws IllegalAccessException, InstantiationException {
		// This works only when the direct superclass is this class with a concrete type argument,
		// for example FooParser extends RestApiResponseParserBase<FooResult>. A deeper subclass or
		// a raw extends makes the cast to ParameterizedType fail. The result class also needs an
		// accessible no-argument constructor.
		Type type = this.getClass().getGenericSuperclass();
		@SuppressWarnings("unchecked")
		Class<TResult> resultClass = (Class<TResult>) ((ParameterizedType) type).getActualTypeArguments()[0];
		
		return resultClass.newInstance();
	}
	
	protected abstract void parseResponseJson(TResult result, JSONObject json) throws RestApiInvocationException, JSONException;
}
