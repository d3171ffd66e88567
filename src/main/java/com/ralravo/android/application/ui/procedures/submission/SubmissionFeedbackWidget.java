/*
 * Gson model that pairs a widget input id with its string value, read from the "widgetInputId" and
 * "value" keys. Both are reference types, so missing keys leave them null.
 */
package com.ralravo.android.application.ui.procedures.submission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class SubmissionFeedbackWidget {

    @SerializedName("widgetInputId")
    @Expose
    private Integer widgetInputId;
    @SerializedName("value")
    @Expose
    private String value;

    public Integer getWidgetInputId() {
        return widgetInputId;
    }

    public void setWidgetInputId(Integer widgetInputId) {
        this.widgetInputId = widgetInputId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
