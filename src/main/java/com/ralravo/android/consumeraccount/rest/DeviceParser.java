/*
 * Builds a Device from a JSON object, copying each field only when its key is present. Ids, type,
 * token and OS version are kept as text, the ready flag as a boolean and the screen size as ints.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.domainmodel.Device;
import com.ralravo.android.core.json.IJsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceParser implements IJsonObjectParser<Device> {


    @Override
    public Device parse(Object parent, JSONObject jsonObj) {
        Device device = new Device();

        try {
            // Fields are read in this fixed order. A JSONException from one of them, such as a
            // non-numeric screenWidth, leaves every later field unset while earlier ones keep
            // their values.
            if (jsonObj.has("id")) {
                device.setId(jsonObj.getString("id"));
            }

            if (jsonObj.has("type")) {
                device.setType(jsonObj.getString("type"));
            }

            if (jsonObj.has("subType")) {
                device.setSubType(jsonObj.getString("subType"));
            }

            if (jsonObj.has("notificationToken")) {
                device.setNotificationToken(jsonObj.getString("notificationToken"));
            }

            if (jsonObj.has("notificationReady")) {
                device.setNotificationReady(jsonObj.getBoolean("notificationReady"));
            }

            if (jsonObj.has("osVersion")) {
                device.setOsVersion(jsonObj.getString("osVersion"));
            }

            if (jsonObj.has("screenWidth")) {
                device.setScreenWidth(jsonObj.getInt("screenWidth"));
            }

            if (jsonObj.has("screenHeight")) {
                device.setScreenHeight(jsonObj.getInt("screenHeight"));
            }

            // clientAppVersion is checked but not stored on the device
            jsonObj.has("clientAppVersion");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returned even after a caught failure, so callers can receive a partly filled device.
        return device;
    }
}
