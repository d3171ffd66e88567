/*
 * Carries the raw ResponseBody of a view-attachments call as a RestApiResult, set and read through
 * its two accessors.
 */
package com.ralravo.android.application.ui.attachments.view;

import com.ralravo.android.services.business.rest.RestApiResult;

import okhttp3.ResponseBody;

public class ViewAttachmentsResponse extends RestApiResult {


    private ResponseBody attachmentsStreams;

    public ResponseBody getAttachmentsStreams() {
        return attachmentsStreams;
    }

    public void setAttachmentsStreams(ResponseBody attachmentsStreams) {
        this.attachmentsStreams = attachmentsStreams;
    }



}
