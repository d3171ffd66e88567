/*
 * Gson writes the two exposed fields under the keys "header" and "fieldName". A field whose setter
 * is never called stays null, and Gson leaves null fields out of the JSON by default.
 */
package com.ralravo.android.application.ui.aboutus;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the business group call: the header and the name of the field asked for.
 */
public class AboutUsReq extends BaseRequest {

    @Expose
    @SerializedName("header")
    private Header header;

    @Expose
    @SerializedName("fieldName")
    private String fieldName;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
