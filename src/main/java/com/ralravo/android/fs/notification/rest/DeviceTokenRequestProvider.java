/*
 * Describes the device-token registration call: a fixed endpoint path, the operation name
 * "sendDeviceToken", and a request body that nests the token under "data".
 */
package com.ralravo.android.fs.notification.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTokenRequestProvider extends RestApiRequestProviderBase<DeviceTokenRequestParams> {

	private static final String METHOD_NAME ="/consumer/api/core/consumer/device/notification/token";
	private static final String SERVICE_REQUEST_NAME = "sendDeviceToken";

	@Override
	public String getMethodName(DeviceTokenRequestParams args) {
		// The path never depends on the arguments.
		return METHOD_NAME;
	}

	@Override
	protected void appendCustomJSONObjects(JSONObject requestJSON, DeviceTokenRequestParams args) throws JSONException {

		JSONObject dataObj = new JSONObject();
		// Only deviceToken is written to the body; handsetType is not sent here.
		dataObj.put("notificationToken", args.deviceToken);
		// JSONObject.put replaces any "data" entry already on the request.
		requestJSON.put("data", dataObj);
	}

	@Override
	public String getOperationName() {
		return SERVICE_REQUEST_NAME;
	}
}
