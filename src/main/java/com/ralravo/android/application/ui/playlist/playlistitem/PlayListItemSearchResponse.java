package com.ralravo.android.application.ui.playlist.playlistitem;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Abstraction Custom class that represents the search response carrying the playlist items data.
 */
public class PlayListItemSearchResponse extends RestApiResult {

    /**
     * Bound to the JSON key "data". The accessor names differ from the key, so renaming them does
     * not affect parsing.
     */
    @SerializedName("data")
    @Expose
    private PlayListItemData data;

    public PlayListItemData getPlayListItemData() {
        return data;
    }

    public void setPlayListItemData(PlayListItemData data) {
        this.data = data;
    }

}
