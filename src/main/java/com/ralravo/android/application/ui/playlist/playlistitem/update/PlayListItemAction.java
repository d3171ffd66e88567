/*
 * Write-only Gson body entry: the caller sets id and action through int and String setters.
 * Priority is a boxed Integer, so a delete that never calls setPriority keeps it null, and Gson's
 * default null handling then leaves it out.
 */
package com.ralravo.android.application.ui.playlist.playlistitem.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A change to one playlist item: "update" with its new priority, or "delete".
 */
public class PlayListItemAction {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("priority")
    @Expose
    private Integer priority;

    public void setId(int id) {
        this.id = id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
