/*
 * A plain serializable row that stores two Boolean flags, hasPushSubscribed and
 * hasMarkedFavourite, against an application id and a business id. ApplicationPreferenceDao reads
 * and writes it. It holds no session, so it has no lazy relations and no active delete or update
 * methods.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

public class ApplicationPreference implements Serializable {

    /**
     * Null until the row is inserted; the DAO then writes the generated row id back here.
     */
    private Long id;

    private Long applicationId;

    private Long businessId;

    /**
     * Boxed, so null (stored as SQL NULL) stays distinct from false.
     */
    private Boolean hasPushSubscribed;

    private Boolean hasMarkedFavourite;

    /**
     * Parameter order matches the column order in which the DAO reads a cursor.
     */
    public ApplicationPreference(Long id, Long applicationId, Long businessId, Boolean hasPushSubscribed,
            Boolean hasMarkedFavourite) {
        this.id = id;
        this.applicationId = applicationId;
        this.businessId = businessId;
        this.hasPushSubscribed = hasPushSubscribed;
        this.hasMarkedFavourite = hasMarkedFavourite;
    }

    public ApplicationPreference() {
    }

    public ApplicationPreference(Long id) {
        this.id = id;
    }



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Boolean getHasPushSubscribed() {
        return hasPushSubscribed;
    }

    public void setHasPushSubscribed(Boolean hasPushSubscribed) {
        this.hasPushSubscribed = hasPushSubscribed;
    }

    public Boolean getHasMarkedFavourite() {
        return hasMarkedFavourite;
    }

    public void setHasMarkedFavourite(Boolean hasMarkedFavourite) {
        this.hasMarkedFavourite = hasMarkedFavourite;
    }
}
