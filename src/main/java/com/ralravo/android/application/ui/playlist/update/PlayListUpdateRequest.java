/*
 * Gson request body for updating playlists: a "header" object and a list of PlayListAction
 * entries. PlayListUpdateRequester casts its request to this type before sending it.
 */
package com.ralravo.android.application.ui.playlist.update;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayListUpdateRequest extends BaseRequest {

  @SerializedName("header")
  @Expose
  private Header header;
  /**
   * Gson maps by field, so this list goes out under the key "data" whatever the accessor names.
   */
  @SerializedName("data")
  @Expose
  private List<PlayListAction> playListActionData = null;

  public Header getHeader() {
    return header;
  }

  public void setHeader(Header header) {
    this.header = header;
  }

  public List<PlayListAction> getplayListActionData() {
    return playListActionData;
  }

  public void setplayListActionData(List<PlayListAction> playListActionData) {
    this.playListActionData = playListActionData;
  }

}
