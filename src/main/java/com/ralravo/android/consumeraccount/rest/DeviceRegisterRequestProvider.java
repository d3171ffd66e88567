/*
 * Supplies the device-registration endpoint path and operation name, and wraps the handset
 * description in a nested "data" object of the request body.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegisterRequestProvider extends RestApiRequestProviderBase<DeviceRegisterRequestParams> {
    private static final String METHOD_NAME = "/consumer/api/security/device/register";
    private static final String SERVICE_REQUEST_NAME = "DeviceRgisterRequest";

    @Override
    public String getMethodName(DeviceRegisterRequestParams params) {
        return METHOD_NAME;
    }

    @Override
    public String getOperationName() {
        return SERVICE_REQUEST_NAME;
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, DeviceRegisterRequestParams params) throws JSONException {

        JSONObject handsetJSON = new JSONObject();

        // The type is fixed to "ANDROID". The other values come from deviceInfo, so a null
        // deviceInfo throws NullPointerException here.
        handsetJSON.put("type", "ANDROID");
        handsetJSON.put("subType", params.deviceInfo.getSubType());
        handsetJSON.put("displayProfileId", params.deviceInfo.getDeviceType());
        // Joins the hardware id and the package name with no separator, so "abc123" and "x.y.app"
        // give "abc123x.y.app" and each installed package registers under its own id. A null
        // package name appends "null".
        handsetJSON.put("hardwareId", params.deviceInfo.getHardwareId() + params.packageName);
        handsetJSON.put("osVersion", params.deviceInfo.getOsVersion());
        handsetJSON.put("screenWidth", params.deviceInfo.getScreenWidth());
        handsetJSON.put("screenHeight", params.deviceInfo.getScreenHeight());
        handsetJSON.put("clientAppVersion", InitializationApi.getInstance().getVersion());
        requestJSON.put("data", handsetJSON);
    }

}
