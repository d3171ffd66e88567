/*
 * Keeps playlist screen state in one instance created when the class loads, shared by the
 * activities that read it. It holds the fetched playlists, the items of a playlist, the chosen
 * playlist and item, and the server's playlist limit. Getters return the stored lists themselves,
 * not copies, so changes made by one caller are seen by all of them.
 */
package com.ralravo.android.application.ui.playlist;

import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject;

import java.util.ArrayList;
import java.util.List;

public class PlayListContext {
    private List<PlayListObject> playLists = new ArrayList<PlayListObject>();
    private List<PlayListItemObject> playItems = new ArrayList<PlayListItemObject>();
    private PlayListObject selectedPlaylist;
    private PlayListItemObject selectedPlaylistItem;
    private static final PlayListContext PLAY_LIST_CONTEXT = new PlayListContext();
    /**
     * Public flag that PlayListActivity.onResume reads, redrawing its list and then resetting it
     * to false.
     */
    public boolean needRefresh = false;
    private int consumerPlaylistMaxLimit;

    public PlayListObject getSelectedPlaylist() {
        return selectedPlaylist;
    }

    public PlayListItemObject getSelectedPlaylistItem() {
        return selectedPlaylistItem;
    }

    public void setSelectedPlaylistItem(PlayListItemObject selectedPlaylistItem) {
        this.selectedPlaylistItem = selectedPlaylistItem;
    }

    public void setSelectedPlaylist(PlayListObject selectedPlaylist) {
        this.selectedPlaylist = selectedPlaylist;
    }

    public List<PlayListObject> getPlayLists() {
        return playLists;
    }

    public void setPlayLists(List<PlayListObject> playLists) {
        this.playLists = playLists;
    }

    public static PlayListContext getInstance() {
        return PLAY_LIST_CONTEXT;
    }

    public List<PlayListItemObject> getPlayItems() {
        return playItems;
    }

    public void setPlayItems(List<PlayListItemObject> playItems) {
        this.playItems = playItems;
    }

    /**
     * Empties the current list object in place, so any code still holding that reference sees it
     * empty. setPlayLists then swaps in a new reference.
     */
    public void clearPlayList() {
        this.playLists.clear();
    }

    public int getConsumerPlaylistMaxLimit() {
        return consumerPlaylistMaxLimit;
    }

    public void setConsumerPlaylistMaxLimit(int consumerPlaylistMaxLimit) {
        this.consumerPlaylistMaxLimit = consumerPlaylistMaxLimit;
    }
}
