/*
 * Write-only Gson element of ProcedureModifyReq.data. ProcedureActivity.saveChanges fills one per
 * row: id, name and action always, and priority, counting from 1, only for "update", so a "delete"
 * entry keeps a null priority that Gson's defaults leave out.
 */
package com.ralravo.android.application.ui.procedures.modify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A change to one procedure: "update" with its name and priority, or "delete".
 */
public class ProcedureModifyData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("priority")
    @Expose
    private Integer priority;

    public void setId(int id) {
        this.id = id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
