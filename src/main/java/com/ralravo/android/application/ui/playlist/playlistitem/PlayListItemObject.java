/*
 * Gson-mapped playlist entry: Gson fills id and data from a reply, and the caller sets itemId and
 * type before the object is serialized. The boxed Integer fields stay null until set, so with
 * Gson's default settings an unset field is left out of the JSON.
 */
package com.ralravo.android.application.ui.playlist.playlistitem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralravo.android.application.ui.playlist.CatalogItemObject;

/**
 * One entry of a playlist: the item it refers to (id and type) and what it shows.
 */
public class PlayListItemObject {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("itemId")
    @Expose
    private Integer itemId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("data")
    @Expose
    private CatalogItemObject data;

    public Integer getId() {
        return id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CatalogItemObject getData() {
        return data;
    }
}
