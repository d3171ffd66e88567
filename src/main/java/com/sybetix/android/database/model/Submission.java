/*
 * Holds one submission record's columns as plain values, with getters and setters. It has no DAO
 * session, so it does no loading, saving or link resolution itself. Document, page, action,
 * application and business references are kept only as Long ids and never turned into objects.
 * Several page-related columns are plain Strings that this class never parses or checks.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

public class Submission implements Serializable {

  /**
   * Row key, separate from submissionId; the two are set independently and never compared here.
   */
  private Long id;

  /**
   * Stored as given; nothing here ties it to id.
   */
  private Long submissionId;
  private Long docId;
  private Long nextPageId;
  private Long pageActionId;
  /**
   * Timestamps are kept as Strings, so no format or ordering is enforced by this class.
   */
  private String startedOn;
  private String updatedOn;
  private Long lastSubmittedPage;
  /**
   * Like the other page-list Strings below, it is stored verbatim; whatever writes it sets the
   * format, and readers must parse it the same way.
   */
  private String submittedPages;
  private Long lastCompletedPage;
  private String completedPageIds;
  private String completedDates;
  private String completedPageActionIds;
  private String pageFeedbackIds;
  private String pageFeedbackValues;
  /**
   * Boolean wrappers can be null as well as true or false; unboxing a null into a boolean throws
   * NullPointerException.
   */
  private Boolean isSubmitted;
  private Boolean isCompleted;
  private Long applicationId;
  private Long businessId;

  /**
   * Leaves every field null, including the id.
   */
  public Submission() {
  }

  /**
   * Assigns all nineteen columns in declaration order; arguments of the same type, such as the
   * Long ids, are easy to swap without a compile error.
   */
  public Submission(Long id, Long submissionId, Long docId, Long nextPageId,
      Long pageActionId, String startedOn, String updatedOn, Long lastSubmittedPage,
      String submittedPages, Long lastCompletedPage, String completedPageIds,
      String completedDates, String completedPageActionIds, String pageFeedbackIds,
      String pageFeedbackValues, Boolean isSubmitted, Boolean isCompleted, Long applicationId,
      Long businessId) {
    this.id = id;
    this.submissionId = submissionId;
    this.docId = docId;
    this.nextPageId = nextPageId;
    this.pageActionId = pageActionId;
    this.startedOn = startedOn;
    this.updatedOn = updatedOn;
    this.lastSubmittedPage = lastSubmittedPage;
    this.submittedPages = submittedPages;
    this.lastCompletedPage = lastCompletedPage;
    this.completedPageIds = completedPageIds;
    this.completedDates = completedDates;
    this.completedPageActionIds = completedPageActionIds;
    this.pageFeedbackIds = pageFeedbackIds;
    this.pageFeedbackValues = pageFeedbackValues;
    this.isSubmitted = isSubmitted;
    this.isCompleted = isCompleted;
    this.applicationId = applicationId;
    this.businessId = businessId;
  }

  /**
   * Sets only the row key; all other columns stay null.
   */
  public Submission(Long id) {
    this.id = id;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getSubmissionId() {
    return submissionId;
  }

  public void setSubmissionId(Long submissionId) {
    this.submissionId = submissionId;
  }

  public Long getDocId() {
    return docId;
  }

  public void setDocId(Long docId) {
    this.docId = docId;
  }

  public Long getNextPageId() {
    return nextPageId;
  }

  public void setNextPageId(Long nextPageId) {
    this.nextPageId = nextPageId;
  }

  public Long getPageActionId() {
    return pageActionId;
  }

  public void setPageActionId(Long pageActionId) {
    this.pageActionId = pageActionId;
  }

  public String getStartedOn() {
    return startedOn;
  }

  public void setStartedOn(String startedOn) {
    this.startedOn = startedOn;
  }

  public String getUpdatedOn() {
    return updatedOn;
  }

  public void setUpdatedOn(String updatedOn) {
    this.updatedOn = updatedOn;
  }

  public Long getLastSubmittedPage() {
    return lastSubmittedPage;
  }

  public void setLastSubmittedPage(Long lastSubmittedPage) {
    this.lastSubmittedPage = lastSubmittedPage;
  }

  public String getSubmittedPages() {
    return submittedPages;
  }

  public void setSubmittedPages(String submittedPages) {
    this.submittedPages = submittedPages;
  }

  public Long getLastCompletedPage() {
    return lastCompletedPage;
  }

  public void setLastCompletedPage(Long lastCompletedPage) {
    this.lastCompletedPage = lastCompletedPage;
  }

  public String getCompletedPageIds() {
    return completedPageIds;
  }

  public void setCompletedPageIds(String completedPageIds) {
    this.completedPageIds = completedPageIds;
  }

  public String getCompletedDates() {
    return completedDates;
  }

  public void setCompletedDates(String completedDates) {
    this.completedDates = completedDates;
  }

  public String getCompletedPageActionIds() {
    return completedPageActionIds;
  }

  public void setCompletedPageActionIds(String completedPageActionIds) {
    this.completedPageActionIds = completedPageActionIds;
  }

  public String getPageFeedbackIds() {
    return pageFeedbackIds;
  }

  public void setPageFeedbackIds(String pageFeedbackIds) {
    this.pageFeedbackIds = pageFeedbackIds;
  }

  public String getPageFeedbackValues() {
    return pageFeedbackValues;
  }

  public void setPageFeedbackValues(String pageFeedbackValues) {
    this.pageFeedbackValues = pageFeedbackValues;
  }

  public Boolean getIsSubmitted() {
    return isSubmitted;
  }

  public void setIsSubmitted(Boolean isSubmitted) {
    this.isSubmitted = isSubmitted;
  }

  public Boolean getIsCompleted() {
    return isCompleted;
  }

  public void setIsCompleted(Boolean isCompleted) {
    this.isCompleted = isCompleted;
  }

  public Long getApplicationId() {
    return applicationId;
  }

  public void setApplicationId(Long applicationId) {
    this.applicationId = applicationId;
  }

  public Long getBusinessId() {
    return businessId;
  }

  public void setBusinessId(Long businessId) {
    this.businessId = businessId;
  }




}
