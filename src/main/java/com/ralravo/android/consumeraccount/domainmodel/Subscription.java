/*
 * Subscription record with a getter and setter for every field: its own id, the ids of the
 * business, application, price and purchase it refers to, and text type, status and description.
 */
package com.ralravo.android.consumeraccount.domainmodel;

/**
 * A consumer's subscription to an application (e.g. a purchase of it).
 */
public class Subscription {
    /**
     * Ids are longs that stay 0 when never set, so 0 can't be told apart from a missing id.
     */
    private long id;
    private long businessId;
    private long applicationId;
    private long priceId;
    private long purchaseId;
    private String type;
    private String status;
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(long applicationId) {
        this.applicationId = applicationId;
    }

    public long getPriceId() {
        return priceId;
    }

    public void setPriceId(long priceId) {
        this.priceId = priceId;
    }

    public long getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(long purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
