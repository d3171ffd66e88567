/*
 * Gson request body with the same shape as AddToMultiProcReq: a header, procedures and items,
 * filled by setters. Here the procedures list names the new procedure through ProcedureObject's
 * name, so an id that is never set stays null and, with Gson's default settings, is not sent.
 */
package com.ralravo.android.application.ui.procedures.add;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.ralravo.android.application.ui.procedures.ProcedureObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body that creates a procedure by name and adds the documents to it.
 */
public class AddToSingleProcReq extends BaseRequest {

    @SerializedName("header")
    @Expose
    private Header header;
    @SerializedName("procedures")
    @Expose
    private List<ProcedureObject> procedures;
    @SerializedName("items")
    @Expose
    private List<Item> items;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setProcedures(List<ProcedureObject> procedures) {
        this.procedures = procedures;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
