/*
 * Gson request body extending BaseRequest: a header plus the ProcedureModifyData actions, which
 * ProcedureActivity builds in on-screen order. setData keeps the list reference, and Gson writes
 * the list in its given order.
 */
package com.ralravo.android.application.ui.procedures.modify;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for renaming, reordering or deleting procedures.
 */
public class ProcedureModifyReq extends BaseRequest {

    @SerializedName("header")
    @Expose
    private Header header;
    @SerializedName("data")
    @Expose
    private List<ProcedureModifyData> data;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setData(List<ProcedureModifyData> data) {
        this.data = data;
    }
}
