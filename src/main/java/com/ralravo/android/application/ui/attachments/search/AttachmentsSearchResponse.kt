/*
 * Gson fills this reply to an attachment search with space figures and the matching attachments,
 * on top of the inherited RestApiResult fields.
 */
package com.ralravo.android.application.ui.attachments.search

import com.ralravo.android.application.ui.attachments.AttachmentObject
import com.ralravo.android.services.business.rest.RestApiResult
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AttachmentsSearchResponse : RestApiResult() {
    @SerializedName("maxAllowedSpace")
    @Expose
    @get:JvmName("getmaxAllowedSpace")
    var maxAllowedSpace:Int? = null

    @SerializedName("availableSpace")
    @Expose
    var availableSpace:Int? = null

    /**
     * The JSON key searchResults fills the attachments property.
     */
    @SerializedName("searchResults")
    @Expose
    var attachments: List<AttachmentObject>? = null
}
