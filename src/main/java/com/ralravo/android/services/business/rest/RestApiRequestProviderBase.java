/*
 * Builds the JSON body shared by every REST operation. The header holds a geoDate object (an
 * optional point plus the current timestamp) and the version reported by InitializationApi. When
 * CoreContext has them, it also holds the launched business and application ids. Subclasses supply
 * an operation name and add their own top-level members through appendCustomJSONObjects.
 */
package com.ralravo.android.services.business.rest;

import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.net.IRequestProvider;
import com.ralravo.android.core.util.DateFormatUtils;
import com.ralravo.android.services.business.api.InitializationApi;

import org.json.JSONException;
import org.json.JSONObject;

// Builds the common request header (location, date, version, launched ids) before subclass-specific content
public abstract class RestApiRequestProviderBase<TParams extends RestApiParams> implements IRequestProvider<TParams> {

    public abstract String getOperationName();

    public JSONObject getRequestBody(TParams params) throws JSONException {
	JSONObject requestJSON = new JSONObject();
	JSONObject headerJSON = new JSONObject();
	JSONObject geoDateJSON = new JSONObject();

	JSONObject pointJSON = new JSONObject();
	// A coordinate of exactly 0 on either axis drops the whole point, so the request carries only
	// the date. consumerLocationInfo must be non-null, or this line throws NullPointerException.
	if (params.consumerLocationInfo.getLongitude() != 0 && params.consumerLocationInfo.getLatitude() != 0) {
	    pointJSON.put("longitude", params.consumerLocationInfo.getLongitude());
	    pointJSON.put("latitude", params.consumerLocationInfo.getLatitude());
	    geoDateJSON.put("point", pointJSON);
	}

	// The timestamp is always added, whether or not a point was written.
	geoDateJSON.put("date", new DateFormatUtils().getCurrentTimestamp());
	headerJSON.put("geoDate", geoDateJSON);

	headerJSON.put("version", InitializationApi.getInstance().getVersion());

	if (CoreContext.getInstance().getLaunchedBusinessId() != null) {
	    headerJSON.put("businessId", CoreContext.getInstance().getLaunchedBusinessId());
	}

	if (CoreContext.getInstance().getLaunchedApplicationId() != null) {
	    headerJSON.put("applicationId", CoreContext.getInstance().getLaunchedApplicationId());
	}

	requestJSON.put("header", headerJSON);

	// Called last, after the header is already stored in requestJSON, so a subclass can read or
	// overwrite it as well as add its own members.
	appendCustomJSONObjects(requestJSON, params);
	return requestJSON;
    }

    protected abstract void appendCustomJSONObjects(JSONObject requestJSON, TParams params) throws JSONException;
}
