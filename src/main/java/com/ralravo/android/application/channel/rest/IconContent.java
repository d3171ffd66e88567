/*
 * Gson model of an icon reference; id and version are boxed, so each one is null when the JSON
 * leaves it out.
 */
package com.ralravo.android.application.channel.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Media reference of an icon: the image id and its version.
 */
public class IconContent {
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("version")
    @Expose
    private Integer version;

    public Long getId() {
        return id;
    }

    public Integer getVersion() {
        return version;
    }
}
