/*
 * Holds the parsed reply of an add-attachments call: Gson fills the payload from the "data" key
 * and the remaining space from "availableSpace", next to whatever RestApiResult carries.
 */
package com.ralravo.android.application.ui.attachments.add;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAttachmentsResponse extends RestApiResult {


    @SerializedName("data")
    @Expose
    private AddAttachmentsResponseData data = null;

    public AddAttachmentsResponseData getData() {
        return data;
    }

    public void setData(AddAttachmentsResponseData data) {
        this.data = data;
    }


    /**
     * Boxed Integer, so it stays null when the reply has no such key.
     */
    @SerializedName("availableSpace")
    @Expose
    private Integer availableSpace;

    public Integer getAvailableSpace() {
        return availableSpace;
    }

    public void setAvailableSpace(Integer availableSpace) {
        this.availableSpace = availableSpace;
    }



}
