/*
 * Write-only Gson element of the items list in the add-to-procedure requests. Each int setter
 * boxes its value, and a field that is never set stays null and is dropped by Gson's default
 * serialization.
 */
package com.ralravo.android.application.ui.procedures.add;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A document to add to a procedure: its module, id and type.
 */
public class Item {

    @SerializedName("moduleId")
    @Expose
    private Integer moduleId;
    @SerializedName("itemId")
    @Expose
    private Integer itemId;
    @SerializedName("type")
    @Expose
    private String type;

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
