/*
 * Gson request body for changing a playlist's contents: a "header", the target "playlist" and an
 * "items" list of PlayListItemAction entries. PlayListItemModifyRequester casts its request to
 * this type before sending it.
 */
package com.ralravo.android.application.ui.playlist.playlistitem.update;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.ralravo.android.application.ui.playlist.PlayListObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayListContentModifyRequest extends BaseRequest {

  @SerializedName("header")
  @Expose
  private Header header;
  @SerializedName("playlist")
  @Expose
  private PlayListObject playlist;
  /**
   * Null until set; unless the Gson instance serialises nulls, an unset list leaves the "items"
   * key out of the body.
   */
  @SerializedName("items")
  @Expose
  private List<PlayListItemAction> items = null;

  public Header getHeader() {
    return header;
  }

  public void setHeader(Header header) {
    this.header = header;
  }

  public PlayListObject getPlaylist() {
    return playlist;
  }

  public void setPlaylist(PlayListObject playlist) {
    this.playlist = playlist;
  }

  public List<PlayListItemAction> getItems() {
    return items;
  }

  public void setItems(List<PlayListItemAction> items) {
    this.items = items;
  }

}
