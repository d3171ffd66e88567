/*
 * Request body for adding or removing playlist items, built through the setters and serialized by
 * Gson. Gson reads the private fields directly by reflection, so the accessor methods play no part
 * in the JSON.
 */
package com.ralravo.android.application.ui.playlist.addremove

import com.ralravo.android.application.ui.parsers.BaseRequest
import com.ralravo.android.application.ui.parsers.parents.Header
import com.ralravo.android.application.ui.playlist.PlayListObject
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Private properties get no generated JVM getters or setters, so the explicit getX and setX
 * functions below do not clash with them.
 */
class AddOrRemovePlaylistRequest : BaseRequest() {
    @Expose
    @SerializedName("action")
    private var action: String? = null

    @Expose
    @SerializedName("header")
    private var header: Header? = null

    @Expose
    @SerializedName("items")
    private var items: List<PlayListItemObject>? = null

    /**
     * Unlike the other fields, moduleId is public and has Kotlin's generated accessors.
     */
    @Expose
    @SerializedName("moduleId")
    var moduleId: Int? = null

    @Expose
    @SerializedName("playlists")
    private var playlists: List<PlayListObject>? =null

    // Getters may return null, setters only accept non-null values.
    fun getHeader(): Header? = header

    fun setHeader(header: Header) {
        this.header = header
    }

    fun getPlaylists(): List<PlayListObject>? = playlists

    fun setPlaylists(playlists: List<PlayListObject>) {
        this.playlists = playlists
    }

    fun getItems(): List<PlayListItemObject>? = items

    fun setItems(items: List<PlayListItemObject>) {
        this.items = items
    }

    fun getAction(): String? = action

    fun setAction(action: String) {
        this.action = action
    }
}
