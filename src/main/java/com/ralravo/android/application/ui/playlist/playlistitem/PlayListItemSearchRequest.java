/*
 * Gson request body for a playlist-item search, sent as a "header" object and a "searchCriteria"
 * object. PlayListItemRequester casts its BaseRequest to this type, so this is the only request
 * shape it can send.
 */
package com.ralravo.android.application.ui.playlist.playlistitem;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Abstraction Custom class that represents the form of getting list of search response results with
 * header information.
 */
public class PlayListItemSearchRequest extends BaseRequest {

    @SerializedName("header")
    @Expose
    private Header header;
    /**
     * Unless the Gson instance is set to serialise nulls, leaving the criteria unset drops the
     * "searchCriteria" key from the body.
     */
    @SerializedName("searchCriteria")
    @Expose
    private PlayListItemSearchCriteria searchCriteria;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public PlayListItemSearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(PlayListItemSearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

}
