/*
 * Gson model for the data block of a playlist-items reply, holding the playlist itself under
 * "playlist" and its entries under "items".
 */
package com.ralravo.android.application.ui.playlist.playlistitem;

import com.ralravo.android.application.ui.playlist.PlayListObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Abstraction Custom class that represents the data coming from the list of
 search response results.
 */
public class PlayListItemData {

  @SerializedName("playlist")
  @Expose
  private PlayListObject playlist;

  /**
   * Gson builds this object with the field still null, so it stays null when the JSON has no
   * "items" key and callers must check before iterating.
   */
  @SerializedName("items")
  @Expose
  private List<PlayListItemObject> items = null;

  public PlayListObject getPlaylist() {
    return playlist;
  }

  public void setPlaylist(PlayListObject playlist) {
    this.playlist = playlist;
  }

  public List<PlayListItemObject> getItems() {
    return items;
  }

  public void setItems(List<PlayListItemObject> items) {
    this.items = items;
  }

}
