/*
 * Plain serializable record for one GEO_REGION_POLICY row: an id, an event string, a
 * notify_frequency string and the id of the owning GeoData. GeoRegionPolicyDao reads and writes it
 * and fills in the id after an insert.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

/**
 * Entity mapped to table "GEO_REGION_POLICY".
 */
public class GeoRegionPolicy implements Serializable {

    private Long id;
    private String event;
    private String notify_frequency;
    /**
     * Link back to the owning GeoData row; GeoData.getGeoRegionPolicies selects policies by this
     * value.
     */
    private Long geoDataId;

    public GeoRegionPolicy() {
    }

    public GeoRegionPolicy(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order GeoRegionPolicyDao.readEntity reads.
     */
    public GeoRegionPolicy(Long id, String event, String notify_frequency, Long geoDataId) {
        this.id = id;
        this.event = event;
        this.notify_frequency = notify_frequency;
        this.geoDataId = geoDataId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getNotify_frequency() {
        return notify_frequency;
    }

    public void setNotify_frequency(String notify_frequency) {
        this.notify_frequency = notify_frequency;
    }

    public Long getGeoDataId() {
        return geoDataId;
    }

    public void setGeoDataId(Long geoDataId) {
        this.geoDataId = geoDataId;
    }

}
