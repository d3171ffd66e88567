/*
 * Holds one attachment's metadata and optional raw bytes as a Gson-mapped model, where each
 * exposed property reads and writes the JSON key named in its annotation.
 */
package com.ralravo.android.application.ui.attachments

import com.ralravo.android.application.ui.parsers.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AttachmentObject : BaseRequest() {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("name")
    @Expose
    var name: String?=null

    @SerializedName("description")
    @Expose
    var description: String?=null

    @SerializedName("fileSize")
    @Expose
    var fileSize: Int? = null

    @SerializedName("mimeType")
    @Expose
    var mimeType: String?=null

    /**
     * The JVM setter is named setobjectKey, so Java callers must use that exact spelling.
     */
    @SerializedName("objectKey")
    @Expose
    @set:JvmName("setobjectKey")
    var objectKey: String? = null

    @SerializedName("createdOn")
    @Expose
    var createdOn: String? = null

    @SerializedName("inputData")
    @Expose
    var inputData: ByteArray? = null

    @set:JvmName("setIsLocal")
    var isLocal: Boolean?=null
    var path:String?=null
}
