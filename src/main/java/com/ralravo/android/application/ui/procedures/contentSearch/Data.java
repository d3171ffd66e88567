/*
 * Gson model that pairs one procedure with its item list, under the keys procedure and items.
 */
package com.ralravo.android.application.ui.procedures.contentSearch;

import com.ralravo.android.application.ui.procedures.ProcedureObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("procedure")
    @Expose
    private ProcedureObject procedure;
    /**
     * Stays null when the JSON has no items key, so readers must check it before iterating.
     */
    @SerializedName("items")
    @Expose
    private List<ProcedureItem> items = null;

    public ProcedureObject getProcedure() {
        return procedure;
    }

    public void setProcedure(ProcedureObject procedure) {
        this.procedure = procedure;
    }

    public List<ProcedureItem> getItems() {
        return items;
    }

    public void setItems(List<ProcedureItem> items) {
        this.items = items;
    }
}
