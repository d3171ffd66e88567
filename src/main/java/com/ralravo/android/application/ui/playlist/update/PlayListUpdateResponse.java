/*
 * Gson model for the playlist update reply, reading its list of playlists from the JSON key
 * "searchResults".
 */
package com.ralravo.android.application.ui.playlist.update;

import com.ralravo.android.application.ui.playlist.PlayListObject;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayListUpdateResponse extends RestApiResult {

  /**
   * Stays null when the reply has no "searchResults" key.
   */
  @SerializedName("searchResults")
  @Expose
  private List<PlayListObject> playLists = null;

  public List<PlayListObject> getPlayLists() {
    return playLists;
  }

  public void setPlayLists(List<PlayListObject> playLists) {
    this.playLists = playLists;
  }

}
