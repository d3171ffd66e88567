/*
 * Parses the response to a region event notification and keeps only its status in a plain
 * RestApiResult; its operation name, notifyRegion, differs from the request provider's
 * eventPublish.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;
import com.ralravo.android.services.business.rest.RestApiResult;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyRegionResponseParser extends RestApiResponseParserBase<RestApiResult> {

	@Override
	public String getOperationName() {
		return "notifyRegion";
	}

	@Override
	protected void parseResponseJson(final RestApiResult result, final JSONObject jsonObj)
			throws RestApiInvocationException, JSONException {
		
		final Iterator<String> iter = jsonObj.keys();
		while (iter.hasNext()) {
			final String key = iter.next();
			
			// Keys are matched ignoring case and JSON nulls are skipped. Every key other than
			// status is ignored, so a response without a status never calls setStatus.
			if (jsonObj.isNull(key)) { continue; }
			
			if (key.equalsIgnoreCase("status")) {
				final JSONObject statusJSONObj = jsonObj.getJSONObject(key);
				result.setStatus(statusParser.parse(null, statusJSONObj));
			}
		}

	}
}
