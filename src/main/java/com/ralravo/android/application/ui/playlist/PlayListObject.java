/*
 * Gson maps id, name, type and hasDataAccess to and from the server. downloaded and the item list
 * carry no annotations: a Gson set to require @Expose skips them, and a default Gson writes them
 * under their field names.
 */
package com.ralravo.android.application.ui.playlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject;

import java.util.List;

/**
 * A playlist ("collection") as the playlist calls send and return it; a downloaded copy also keeps its
 * items and is stored as JSON for offline use.
 */
public class PlayListObject {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Boxed, so a reply without this key leaves it null rather than false.
     */
    @SerializedName("hasDataAccess")
    @Expose
    private Boolean hasDataAccess;
    private Boolean downloaded;
    private List<PlayListItemObject> mPlayListItemObjects;

    public Integer getId() {
        return id;
    }

    public void setId(long id) {
        // Narrows the long to int, so only ids within int range survive unchanged; 4294967297
        // becomes 1.
        this.id = (int) id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getHasDataAccess() {
        return hasDataAccess;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public List<PlayListItemObject> getmPlayListItemObjects() {
        return mPlayListItemObjects;
    }

    public void setmPlayListItemObjects(List<PlayListItemObject> mPlayListItemObjects) {
        this.mPlayListItemObjects = mPlayListItemObjects;
    }
}
