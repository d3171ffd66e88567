/*
 * Write-only Gson filter set through setters. procedureId is boxed and stays null until
 * setProcedureId is called; an unset text is likewise null, and both are left out under Gson's
 * default null handling.
 */
package com.ralravo.android.application.ui.procedures.contentSearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "searchCriteria" of a procedure content search: the procedure and an optional text.
 */
public class SearchCriteria {

    @SerializedName("procedureId")
    @Expose
    private Integer procedureId;
    @SerializedName("text")
    @Expose
    private String text;

    public void setProcedureId(int procedureId) {
        this.procedureId = procedureId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
