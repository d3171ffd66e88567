package com.ralravo.android.application.ui.playlist.playlistitem.update;

import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemData;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Abstraction Custom class that represents the response of a playlist content modification,
 * carrying the playlist items data.
 */
public class PlayListContentModifyResponse extends RestApiResult {

  /**
   * Uses the same PlayListItemData as the search response, so both replies parse "data" into one
   * playlist-plus-items shape. data is null when the key is missing.
   */
  @SerializedName("data")
  @Expose
  private PlayListItemData data;

  public PlayListItemData getData() {
    return data;
  }

  public void setData(PlayListItemData data) {
    this.data = data;
  }

}
