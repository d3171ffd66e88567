/*
 * Reply model for a procedure modification. Gson reads the procedures under the data key into a
 * list, which stays null when the key is absent.
 */
package com.ralravo.android.application.ui.procedures.modify;

import com.ralravo.android.application.ui.procedures.ProcedureObject;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProcedureModifyRes extends RestApiResult {

    @SerializedName("data")
    @Expose
    private List<ProcedureObject> data = null;

    public List<ProcedureObject> getData() {
        return data;
    }

    public void setData(List<ProcedureObject> data) {
        this.data = data;
    }
}
