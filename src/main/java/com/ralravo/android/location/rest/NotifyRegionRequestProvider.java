/*
 * Builds the region event publish request from a fixed path, the operation name eventPublish, and
 * a data object that carries the region id and type.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyRegionRequestProvider extends RestApiRequestProviderBase<NotifyRegionRequestParams>{

	@Override
	public String getMethodName(NotifyRegionRequestParams restApiParams) {
		return "/consumer/api/core/geo/region/event/publish";
	}

	@Override
	public String getOperationName() {
		return "eventPublish";
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON,NotifyRegionRequestParams notifyRegionRequestParams)
			throws JSONException {
		

		JSONObject dataJSON = new JSONObject();
		dataJSON.put("regionId", notifyRegionRequestParams.regionId);
		dataJSON.put("type", notifyRegionRequestParams.type);
		// Gives {"data":{"regionId":<regionId>,"type":<type>}}; a null type leaves the key out,
		// because JSONObject.put with a null value removes the mapping.
		requestJSON.put("data", dataJSON);
	}

}
