/*
 * Write-only Gson filter: setters fill it, and Gson writes the fields under their serialized
 * names. A text that is never set stays null and, with Gson's default settings, is not sent.
 */
package com.ralravo.android.application.ui.playlist.playlistitem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "searchCriteria" of a playlist content search: the playlist and an optional text.
 */
public class PlayListItemSearchCriteria {

    @SerializedName("playlistId")
    @Expose
    private Integer playlistId;
    @SerializedName("text")
    @Expose
    private String text;

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
