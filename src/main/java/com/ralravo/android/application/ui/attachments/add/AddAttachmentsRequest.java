/*
 * Carries one attachment upload: the caller sets the header and the attachment, and Gson writes
 * them under the keys header and data. A field left unset stays null, and with Gson's default
 * settings it is left out of the body.
 */
package com.ralravo.android.application.ui.attachments.add;

import com.ralravo.android.application.ui.attachments.AttachmentObject;
import com.ralravo.android.application.ui.parsers.BaseRequest;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of addAttachment: the header and the attachment with its bytes.
 */
public class AddAttachmentsRequest extends BaseRequest {

    @Expose
    @SerializedName("header")
    private Header header;

    @Expose
    @SerializedName("data")
    private AttachmentObject data;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setData(AttachmentObject data) {
        this.data = data;
    }
}
