/*
 * Request body for changing the items of one procedure. Gson writes the header, the target
 * procedure and the item list under the keys header, procedure and items, and
 * ModifyProcedureItemsRequester sends it.
 */
package com.ralravo.android.application.ui.procedures.contentModify;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.ralravo.android.application.ui.procedures.ProcedureObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProcedureContentModifyReq extends BaseRequest {
    @SerializedName("header")
    @Expose
    private Header header;

    @SerializedName("procedure")
    @Expose
    private ProcedureObject procedure;

    /**
     * Starts null and stays null until setItems is called. The setter stores the caller's list
     * itself, so later changes to that list show up in the request.
     */
    @SerializedName("items")
    @Expose
    private List<ModifyProcedureItem> items = null;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public ProcedureObject getProcedure() {
        return procedure;
    }

    public void setProcedure(ProcedureObject procedure) {
        this.procedure = procedure;
    }

    public List<ModifyProcedureItem> getItems() {
        return items;
    }

    public void setItems(List<ModifyProcedureItem> items) {
        this.items = items;
    }

}
