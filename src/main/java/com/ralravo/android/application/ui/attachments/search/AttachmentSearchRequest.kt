/*
 * Request body for an attachment search, holding a Header and a SearchCriteria that Gson writes
 * under their annotated keys and leaves out when null.
 */
package com.ralravo.android.application.ui.attachments.search

import com.ralravo.android.application.ui.parsers.BaseRequest
import com.ralravo.android.application.ui.parsers.parents.Header
import com.ralravo.android.application.ui.parsers.parents.SearchCriteria
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AttachmentSearchRequest : BaseRequest() {
    @SerializedName("header")
    @Expose
    var header: Header? = null

    @SerializedName("searchCriteria")
    @Expose
    var searchCriteria: SearchCriteria? = null
}
