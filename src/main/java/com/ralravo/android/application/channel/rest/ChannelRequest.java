/*
 * Gson request body for fetching one channel; it is serialized as a header and the channel id.
 */
package com.ralravo.android.application.channel.rest;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the channel-by-id call, sent as "header" and "id".
 */
public class ChannelRequest extends BaseRequest {
    @SerializedName("header")
    @Expose
    private Header header;
    @SerializedName("id")
    @Expose
    private long id;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setId(long id) {
        this.id = id;
    }
}
