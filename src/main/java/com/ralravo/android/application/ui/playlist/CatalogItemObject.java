/*
 * Filled only by Gson from the server's JSON and read through getters, with no setters. Any key
 * absent from the reply leaves its field null, so callers must check title, icon and the contents
 * list before use.
 */
package com.ralravo.android.application.ui.playlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralravo.android.application.channel.rest.IconContent;

import java.util.List;

/**
 * What a playlist item shows: the title, summary, description, icon and images of the catalog item,
 * ARS atom or module it stands for.
 */
public class CatalogItemObject {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("moduleName")
    @Expose
    private String moduleName;
    @SerializedName("iconContent")
    @Expose
    private IconContent iconContent;
    /**
     * The images as IconContent entries, while iconContent holds the single icon; either may be
     * null.
     */
    @SerializedName("contents")
    @Expose
    private List<IconContent> contents;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDescription() {
        return description;
    }

    public String getModuleName() {
        return moduleName;
    }

    public IconContent getIconContent() {
        return iconContent;
    }

    public List<IconContent> getContents() {
        return contents;
    }
}
