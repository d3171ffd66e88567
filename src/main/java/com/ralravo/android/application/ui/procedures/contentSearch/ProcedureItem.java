/*
 * Read-only Gson model filled from a reply. id is a primitive int, so a reply without it reads as
 * 0, while a missing document leaves getDocument null.
 */
package com.ralravo.android.application.ui.procedures.contentSearch;

import com.sybetix.android.database.model.Document;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a procedure: the document it holds.
 */
public class ProcedureItem {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("document")
    @Expose
    private Document document;

    public int getId() {
        return id;
    }

    public Document getDocument() {
        return document;
    }
}
