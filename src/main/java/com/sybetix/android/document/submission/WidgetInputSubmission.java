/*
 * An immutable pair of a widget input id and its entered text, built once through the constructor.
 */
package com.sybetix.android.document.submission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the value entered into one widget input of a submitted page.
 */
public class WidgetInputSubmission {

    /**
     * In JSON the id is named widgetInputId, not id.
     */
    @SerializedName("widgetInputId")
    @Expose
    private long id;

    @SerializedName("value")
    @Expose
    private String value;

    public WidgetInputSubmission(long id, String value) {
        this.id = id;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
