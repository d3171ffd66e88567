/*
 * Builds the endpoint path and JSON body for the analytics upload. Each ActivityData row becomes
 * an object in an "activities" array with name, start time, an optional duration, the
 * authentication flag and a "params" object holding only the ids that are set.
 */
package com.ralravo.android.fs.analytics.rest;

import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;
import com.sybetix.android.database.model.ActivityData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsRequestProvider extends RestApiRequestProviderBase<AnalyticsRequestParams> {

    private static final String METHOD_NAME = "/consumer/api/service/analytics/mobileActivity";

    private static final String SERVICE_REQUEST_NAME = "mobileActivity";

    @Override
    public String getMethodName(AnalyticsRequestParams params) {

        return METHOD_NAME;
    }

    @Override
    public String getOperationName() {

        return SERVICE_REQUEST_NAME;
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, AnalyticsRequestParams params) throws JSONException {

        JSONArray jsonArray = new JSONArray();

        // params.events must not be null, or the loop throws.
        for (ActivityData eventData : params.events) {
            // Skip events whose non-zero duration is outside 2 seconds .. 1 day
            if(eventData.getDuration() != null && eventData.getDuration() != 0 && (eventData.getDuration() < 2 || eventData.getDuration() > 86400 )){
                continue;
            }
            JSONObject json = new JSONObject();
            json.put("name", eventData.getName());
            json.put("startTime", eventData.getStartTime());
            // Together with the filter above, duration is written only when in 2..86400; e.g. 1
            // drops the event, 0 or null sends it without duration, 300 sends duration 300.
            if(eventData.getDuration() != null && eventData.getDuration() >= 2)
            json.put("duration", eventData.getDuration());
            json.put("isAuthenticated", eventData.getIsAuthenticated());
            JSONObject jsonParams = new JSONObject();
            // Unset ids are omitted rather than sent as JSON null, so "params" may be an empty
            // object.
            if (eventData.getBusinessId() != null) {
                jsonParams.put("businessId", eventData.getBusinessId());
            }
            if (eventData.getApplicationId() != null) {
                jsonParams.put("applicationId", eventData.getApplicationId());
            }
            if (eventData.getModuleId() != null) {
                jsonParams.put("moduleId", eventData.getModuleId());
            }
            if (eventData.getSubModuleId() != null) {
                jsonParams.put("subModuleId", eventData.getSubModuleId());
            }
            if (eventData.getItemId() != null) {
                jsonParams.put("itemId", eventData.getItemId());
            }
            if (eventData.getPlaylistId() != null) {
                jsonParams.put("playlistId", eventData.getPlaylistId());
            }
            json.put("params", jsonParams);
            jsonArray.put(json);
        }
        // Added even when every event was skipped, as an empty array.
        requestJSON.put("activities", jsonArray);
    }
}
