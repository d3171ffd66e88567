/*
 * Gson target for the playlist search reply. The searchResults array maps to a list of
 * PlayListObject and consumerPlaylistMaxLimit maps to an int.
 */
package com.ralravo.android.application.ui.playlist;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayListSearchResponse extends RestApiResult {

    @Expose
    @SerializedName("searchResults")
    private List<PlayListObject> playLists = null;
    @Expose
    @SerializedName("consumerPlaylistMaxLimit")
    private int consumerPlaylistMaxLimit = 0;

    /**
     * @return The searchResults
     */
    public List<PlayListObject> getPlayLists() {
        return playLists;
    }

    /**
     * @param playLists The searchResults
     */
    public void setPlayLists(List<PlayListObject> playLists) {
        this.playLists = playLists;
    }

    /**
     * @return The consumerPlaylistMaxLimit
     */
    public int getConsumerPlaylistMaxLimit() {
        return consumerPlaylistMaxLimit;
    }

    /**
     * @param consumerPlaylistMaxLimit The consumerPlaylistMaxLimit
     */
    public void setConsumerPlaylistMaxLimit(int consumerPlaylistMaxLimit) {
        this.consumerPlaylistMaxLimit = consumerPlaylistMaxLimit;
    }



}
