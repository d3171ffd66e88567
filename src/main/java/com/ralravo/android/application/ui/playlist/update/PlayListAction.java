/*
 * Write-only Gson body entry for one playlist: setters fill id, name, priority and action, and
 * Gson writes them under their serialized names. Each int setter stores a boxed Integer, so a
 * field whose setter is never called stays null and, with Gson's defaults, is left out of the
 * JSON.
 */
package com.ralravo.android.application.ui.playlist.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A change to one playlist: "update" with its name and new priority, or "delete".
 */
public class PlayListAction {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("action")
    @Expose
    private String action;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
