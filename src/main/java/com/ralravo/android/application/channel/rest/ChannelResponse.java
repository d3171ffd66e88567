/*
 * Gson reply for one channel: the "data" key maps onto a Channel, and getChannel gives null when
 * the reply has no data.
 */
package com.ralravo.android.application.channel.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply of the channel-by-id call.
 */
public class ChannelResponse extends RestApiResult {
    @SerializedName("data")
    @Expose
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }
}
