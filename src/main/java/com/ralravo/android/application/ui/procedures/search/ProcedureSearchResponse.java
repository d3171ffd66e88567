/*
 * Reply model for a procedure search. Gson reads the procedures from searchResults and a limit
 * from consumerProcedureMaxLimit, and the Java field names differ from both keys.
 */
package com.ralravo.android.application.ui.procedures.search;

import com.ralravo.android.application.ui.procedures.ProcedureObject;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProcedureSearchResponse extends RestApiResult {
    @SerializedName("searchResults")
    @Expose
    private List<ProcedureObject> procedures = null;

    /**
     * Declared as Integer rather than int, so it is null when the reply omits the key, and
     * unboxing it without a check throws NullPointerException.
     */
    @SerializedName("consumerProcedureMaxLimit")
    @Expose
    private Integer consumerProceduretMaxLimit;

    public List<ProcedureObject> getProcedures() {
        return procedures;
    }

    public void setProcedures(List<ProcedureObject> procedures) {
        this.procedures = procedures;
    }

    public Integer getConsumerProceduretMaxLimit() {
        return consumerProceduretMaxLimit;
    }

    public void setConsumerProceduretMaxLimit(Integer consumerProceduretMaxLimit) {
        this.consumerProceduretMaxLimit = consumerProceduretMaxLimit;
    }
}
