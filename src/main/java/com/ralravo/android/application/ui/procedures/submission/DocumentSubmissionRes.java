/*
 * Holds the list that Gson parses from a response's "data" key. It stays null when the key is
 * absent, because Gson leaves the initializer's value in place.
 */
package com.ralravo.android.application.ui.procedures.submission;

import com.sybetix.android.document.submission.DocumentSubmission;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentSubmissionRes {


    @SerializedName("data")
    @Expose
    private List<DocumentSubmission> data = null;

    public List<DocumentSubmission> getData() {
        return data;
    }

    public void setData(List<DocumentSubmission> data) {
        this.data = data;
    }


}
