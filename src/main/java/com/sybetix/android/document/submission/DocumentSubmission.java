/*
 * Gson-mapped model of one document's submission, holding the document id, the submission id and
 * state, and a list of PageSubmission entries for its pages. DocumentRestApiClient sends lists of
 * these in its submission requests.
 */
package com.sybetix.android.document.submission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentSubmission {

    @SerializedName("documentId")
    @Expose
    private long documentId;

    /**
     * The getter and setter pass this list by reference, so changes made through either one affect
     * the stored list.
     */
    @SerializedName("pageSubmissions")
    @Expose
    private List<PageSubmission> pageSubmissions;

    /**
     * Read from and written to the JSON key "id", not "submissionId", so renaming the Java field
     * leaves the wire format unchanged but editing the annotation changes it.
     */
    @SerializedName("id")
    @Expose
    private long submissionId;

    @SerializedName("submissionState")
    @Expose
    private String submissionState;

    /**
     * 
     * @return
     *     The documentId
     */
    public long getDocumentId() {
        return documentId;
    }

    /**
     * 
     * @param documentId
     *     The documentId
     */
    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    /**
     * 
     * @return
     *     The pageSubmissions
     */
    public List<PageSubmission> getPageSubmissions() {
        return pageSubmissions;
    }

    /**
     * 
     * @param pageSubmissions
     *     The pageSubmissions
     */
    public void setPageSubmissions(List<PageSubmission> pageSubmissions) {
        this.pageSubmissions = pageSubmissions;
    }

    /**
     * 
     * @return
     *     The id
     */
    public long getSubmissionId() {
        return submissionId;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setSubmissionId(long id) {
        this.submissionId = id;
    }

    /**
     * 
     * @return
     *     The submissionState
     */
    public String getSubmissionState() {
        return submissionState;
    }

    /**
     * 
     * @param submissionState
     *     The submissionState
     */
    public void setSubmissionState(String submissionState) {
        this.submissionState = submissionState;
    }

}
