/*
 * A plain serializable holder of three boxed Long values: an id, availableSpace and
 * maxAllowedSpace. Any of them can be null, and it holds no DAO session.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

public class AttachmentInfo implements Serializable {


    private Long id;

    private Long availableSpace;

    private Long maxAllowedSpace;

    /**
     * Stores the values as given; nothing ties availableSpace to maxAllowedSpace, so either may be
     * larger or null.
     */
    public AttachmentInfo(Long id, Long availableSpace, Long maxAllowedSpace) {
        this.id = id;
        this.availableSpace = availableSpace;
        this.maxAllowedSpace = maxAllowedSpace;
    }

    public AttachmentInfo() {
    }

    public AttachmentInfo(Long id) {
        this.id = id;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAvailableSpace() {
        return availableSpace;
    }

    public void setAvailableSpace(Long availableSpace) {
        this.availableSpace = availableSpace;
    }

    public Long getMaxAllowedSpace() {
        return maxAllowedSpace;
    }

    public void setMaxAllowedSpace(Long maxAllowedSpace) {
        this.maxAllowedSpace = maxAllowedSpace;
    }
}
