/*
 * Gson reply type extending RestApiResult. data is the list Gson fills from the reply's data key,
 * and it stays null when that key is absent, so callers check for null before iterating.
 */
package com.ralravo.android.application.ui.procedures.contentSearch;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the procedure content search and modify calls: each procedure with its items.
 */
public class ProcedureContentSearchRes extends RestApiResult {

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
