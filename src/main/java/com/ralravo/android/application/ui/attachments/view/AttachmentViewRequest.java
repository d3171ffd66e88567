/*
 * Holds only a long id, read by getId; as a primitive it reads 0 until assigned.
 */
package com.ralravo.android.application.ui.attachments.view;

import com.ralravo.android.application.ui.parsers.BaseRequest;

/**
 * The attachment to fetch; its id travels as the query parameter of the view call.
 */
public class AttachmentViewRequest extends BaseRequest {

    private long id;

    public long getId() {
        return id;
    }
}
