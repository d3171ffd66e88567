/*
 * Gson-mapped record of one submitted page: the page id, the widget inputs entered on it, when it
 * was submitted, and a page action id. DocumentSubmission nests a list of these.
 */
package com.sybetix.android.document.submission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageSubmission {

    /**
     * Mapped to the JSON key "pageId"; the Java name id and its accessors differ from the wire
     * name.
     */
    @SerializedName("pageId")
    @Expose
    private long id;

    /**
     * Widget inputs travel under the JSON key "feedbackWidget", which differs from the field name.
     */
    @SerializedName("feedbackWidget")
    @Expose
    private List<WidgetInputSubmission> widgetInputSubmissions;

    @SerializedName("submittedOn")
    @Expose
    private String submittedOn;
    
    /**
     * A primitive long, so when it is never set it stays 0 rather than null.
     */
    @SerializedName("pageActionId")
    @Expose
    private long pageActionId;
    
    
    /**
     * 
     * @return
     *     The id
     */
    public long getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The widgetInputSubmissions
     */
    public List<WidgetInputSubmission> getWidgetInputSubmissions() {
        return widgetInputSubmissions;
    }

    /**
     * 
     * @param widgetInputSubmissions
     *     The widgetInputSubmissions
     */
    public void setWidgetInputSubmissions(List<WidgetInputSubmission> widgetInputSubmissions) {
        this.widgetInputSubmissions = widgetInputSubmissions;
    }

    /**
     * 
     * @return
     *     The submittedOn
     */
    public String getSubmittedOn() {
        return submittedOn;
    }

    /**
     * 
     * @param submittedOn
     *     The submittedOn
     */
    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }

	public long getPageActionId() {
		return pageActionId;
	}

	public void setPageActionId(long pageActionId) {
		this.pageActionId = pageActionId;
	}

}
