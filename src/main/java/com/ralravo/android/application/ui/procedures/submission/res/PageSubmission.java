/*
 * Gson model of one page submission: ids that tie it to a business, application and page, three
 * timestamps, and the page's input submissions. Getters and setters read and write the fields
 * directly, with no checks. The integer ids are boxed, so an absent key deserializes to null
 * rather than 0.
 */
package com.ralravo.android.application.ui.procedures.submission.res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageSubmission {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("businessId")
    @Expose
    private Integer businessId;
    @SerializedName("applicationId")
    @Expose
    private Integer applicationId;
    /**
     * The timestamps are kept as the raw JSON strings and are never parsed here, so callers that
     * compare or format them must parse them first.
     */
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    @SerializedName("updatedOn")
    @Expose
    private String updatedOn;
    @SerializedName("submittedOn")
    @Expose
    private String submittedOn;
    /**
     * With an Object element type, Gson fills each element with its generic forms, such as maps
     * for JSON objects and Double for numbers, so callers must inspect or cast each element.
     */
    @SerializedName("pageInputSubmissions")
    @Expose
    private List<Object> pageInputSubmissions = null;
    @SerializedName("pageId")
    @Expose
    private Integer pageId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }

    public List<Object> getPageInputSubmissions() {
        return pageInputSubmissions;
    }

    public void setPageInputSubmissions(List<Object> pageInputSubmissions) {
        this.pageInputSubmissions = pageInputSubmissions;
    }

    public Integer getPageId() {
        return pageId;
    }

    public void setPageId(Integer pageId) {
        this.pageId = pageId;
    }

}
