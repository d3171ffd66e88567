/*
 * Gson reply for a business's channels: the "data" array becomes the channel list and "business"
 * becomes the owning business.
 */
package com.ralravo.android.application.channel.rest;

import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped reply of the channel list call: the business's channels and the business.
 */
public class ChannelsResponse extends RestApiResult {
    @SerializedName("data")
    @Expose
    private List<Channel> data = null;
    @SerializedName("business")
    @Expose
    private Business business;

    /**
     * Null when the reply has no "data" array, because the field starts null, so callers must
     * check it.
     */
    public List<Channel> getData() {
        return data;
    }

    public Business getBusiness() {
        return business;
    }
}
