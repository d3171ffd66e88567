/*
 * Gson writes this as an object with header and ids, and the ids keep the caller's order. An empty
 * list still produces an empty array, while an unset list stays null and default Gson drops it.
 */
package com.ralravo.android.application.ui.attachments.delete;

import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of removeAttachment: the header and the ids to delete.
 */
public class DeleteAttachmentsRequest extends BaseRequest {

    @Expose
    @SerializedName("header")
    private Header header;

    @Expose
    @SerializedName("ids")
    private List<Integer> ids;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
